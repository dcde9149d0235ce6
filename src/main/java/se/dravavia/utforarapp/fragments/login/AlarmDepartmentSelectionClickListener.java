/*
 * Click handler for one department row: it holds that row's context and, when tapped, passes all
 * of it plus the clicked view to a single method on the owning AlarmDepartmentSelectionDialog,
 * which does the selection work.
 */
package se.dravavia.utforarapp.fragments.login;

import android.view.View;

import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.managers.login.Session;

/**
 * All captured values are final and set once in the constructor, so a listener always reports the
 * row it was built for.
 */
public final class AlarmDepartmentSelectionClickListener implements View.OnClickListener {
    public final AlarmDepartmentSelectionDialog dialog;
    public final Department department;
    public final AlarmDepartmentSelectionAdapter adapter;
    public final Session session;
    /**
     * Both booleans reach the dialog unchanged; their meaning is decided by the dialog method, not
     * here.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;

    public AlarmDepartmentSelectionClickListener(AlarmDepartmentSelectionDialog alarmDepartmentSelectionDialog,
                                                 Department department,
                                                 AlarmDepartmentSelectionAdapter alarmDepartmentSelectionAdapter,
                                                 Session session, boolean firstFlag, boolean secondFlag) {
        this.dialog = alarmDepartmentSelectionDialog;
        this.department = department;
        this.adapter = alarmDepartmentSelectionAdapter;
        this.session = session;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the constructor's order, with the clicked view last.
        this.dialog._lambda$new$0$AlarmDepartmentSelectionDialog(this.department, this.adapter, this.session, this.firstFlag, this.secondFlag, view);
    }
}
