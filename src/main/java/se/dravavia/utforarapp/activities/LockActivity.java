/*
 * Chooses the first screen for one person's locks, read from the person_id extra, after prompting
 * for location permission. Depending on the user's role, module permissions and the person's
 * locks, it shows the lock installer, lock list or person info, or finishes.
 */
package se.dravavia.utforarapp.activities;

import android.os.Bundle;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.activities.delegates.PermissionDelegate;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.fragments.lock.install.LockInstallerFragment;
import se.dravavia.utforarapp.fragments.lock.list.LockListFragment;
import se.dravavia.utforarapp.fragments.person.PersonInfoFragment;

import timber.log.Timber;

/**
 * This is the routing activity for locks; it doesn't handle Intents or anything like that.
 * It selects the install, lock list or person info fragment depending on permissions.
 */
public class LockActivity extends ToolbarActivity {

    private LockInstallerFragment lockInstallerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location permission is requested each time the activity is created, with an explanation
        // string for why locks need it.
        PermissionDelegate
                .ensurePermission(this,
                        R.string.locks_need_location_permission,
                        android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Fragments are only chosen on first creation; after recreation the fragment manager
        // restores what was shown.
        if (savedInstanceState == null) {
            final String personId = getIntent().getStringExtra("person_id");
            Person p = mDataManager.getPerson(personId);

            // An unknown person id ends the activity with an error toast before any fragment is
            // created.
            if (p == null) {
                mToast.error(R.string.person_not_found);
                finish();
                return;
            }
            lockInstallerFragment = LockInstallerFragment.newInstance(personId);

            // Installers see the installer first when getLocksWithTBDN returns no locks for the
            // person. Otherwise a performer without the ActionReg module sees the lock list if the
            // person has any locks, or person info if not. An installer who reached neither branch
            // still gets the installer.
            if (mPerm.checkPermission(Role.LockInstall) && mDataManager.getLocksWithTBDN(p).size() == 0) {
                setDefaultFragment(lockInstallerFragment);
            } else if (mPerm.checkPermission(Role.Performer) && !mPerm.checkPermission(Module.ActionReg)) {
                if (p.getLocks().size() > 0) {
                    setDefaultFragment(LockListFragment.newInstance(personId));
                } else {
                    setDefaultFragment(PersonInfoFragment.newInstance(personId));
                }
            } else if (mPerm.checkPermission(Role.LockInstall)) {
                setDefaultFragment(lockInstallerFragment);
            } else {
                Timber.w("We somehow ended up in LockActivity without proper permissions, you should look this up!");
                finish();
            }
        }
    }

    @Override
    public String toString() {
        return "Lock Activity";
    }

}
