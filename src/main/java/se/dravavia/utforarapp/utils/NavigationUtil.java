/*
 * Picks the first screen to open from the user's modules and roles. It checks the main screen
 * first, then LSS, then alarm.
 */
package se.dravavia.utforarapp.utils;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.domain.CheckPermission;

public class NavigationUtil {
    public static Class getStartActivityClass(CheckPermission mCheckPermission) {
        // Each line is one module-and-role pair, because && binds tighter than ||, and the Lock
        // lines apply only without the LSS module. Order settles overlaps: a user with ActionReg
        // plus Performer and also LSS plus LSSPerformer lands on MainActivity.
        if (mCheckPermission.checkPermission(Module.ActionReg) && mCheckPermission.checkPermission(Role.Performer) ||
                mCheckPermission.checkPermission(Module.ActionReg) && mCheckPermission.checkPermission(Role.RegisterRfid) ||
                mCheckPermission.checkPermission(Module.Planning) && mCheckPermission.checkPermission(Role.Performer) ||
                mCheckPermission.checkPermission(Module.Lock) && !mCheckPermission.checkPermission(Module.LSS) && mCheckPermission.checkPermission(Role.Performer) ||
                mCheckPermission.checkPermission(Module.Lock) && !mCheckPermission.checkPermission(Module.LSS) && mCheckPermission.checkPermission(Role.LockInstall)) {
            return MainActivity.class;
        } else if (mCheckPermission.checkPermission(Module.LSS) && mCheckPermission.checkPermission(Role.LSSPerformer) ||
                mCheckPermission.checkPermission(Module.LSS) && mCheckPermission.checkPermission(Role.RegisterRfid)) {
            return LssActivity.class;
        } else if (mCheckPermission.checkPermissionAlarm()) {
            return AlarmActivity.class;
        } else {
            // Null means no screen matched, and callers must handle it.
            return null;
        }
    }
}
