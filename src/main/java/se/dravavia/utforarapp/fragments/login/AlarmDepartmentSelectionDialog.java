/*
 * Shows the departments that have the Alarm module as a checklist and reports the choice to the
 * listener. The currently selected department is placed first, so the adapter locks it checked. OK
 * hands the selected department and the adapter to an AlarmDepartmentSelectionClickListener, while
 * Cancel reports the selected department as the only choice. Cancel then goes through
 * shouldChangePassword, which opens either the change-password dialog or the main activity.
 */
package se.dravavia.utforarapp.fragments.login;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class AlarmDepartmentSelectionDialog extends TESDialog {

    private final Department mSelectedDepartment;
    private final List<Department> mDepartments;
    private final AlarmDepartmentSelectionListener mListener;
    private final Navigator mNavigator;

    @Inject
    public AlarmDepartmentSelectionDialog(Context context,
                                          Department selectedDepartment,
                                          List<Department> departments,
                                          Navigator navigator,
                                          Session session,
                                          boolean isAtLogin,
                                          AlarmDepartmentSelectionListener alarmDepartmentSelectionListener,
                                          boolean isFederatedAuth) {

        super(context);
        mSelectedDepartment = selectedDepartment;
        mDepartments = departments;
        mListener = alarmDepartmentSelectionListener;
        mNavigator = navigator;
        // Used by Cancel, so a cancelled choice still reports the selected department as the only
        // one.
        List<Department> selectedDepartmentList = new ArrayList<>();
        selectedDepartmentList.add(selectedDepartment);

        // getDepartments reads mDepartments and mSelectedDepartment, so this line must stay after
        // those assignments.
        AlarmDepartmentSelectionAdapter adapter = new AlarmDepartmentSelectionAdapter(context, getDepartments());

        setTitle(R.string.alarm_department_selection)
                .setList(adapter, null)
                .setPrimaryButton(R.string.ok, new AlarmDepartmentSelectionClickListener(this, selectedDepartment,
                        adapter, session, isAtLogin, isFederatedAuth), false)
                .setSecondaryButton(R.string.cancel, v -> {
                    mListener.onAlarmDepartmentSelected(selectedDepartment, selectedDepartmentList);
                    shouldChangePassword(session, isAtLogin, isFederatedAuth);
                });
    }

    /**
     * Reports the selected department with the adapter's live checked list, moves on through
     * shouldChangePassword, and then closes the dialog.
     */
    void _lambda$new$0$AlarmDepartmentSelectionDialog(Department selectedDepartment, AlarmDepartmentSelectionAdapter adapter,
                                                       Session session, boolean isAtLogin, boolean isFederatedAuth, View v) {
        mListener.onAlarmDepartmentSelected(selectedDepartment, adapter.getSelectedDepartments());
        shouldChangePassword(session, isAtLogin, isFederatedAuth);
        dismiss();
    }

    private void shouldChangePassword(Session session, boolean isAtLogin, boolean isFederatedAuth) {
        int remainingPasswordDays = session.getRemainingPasswordDays();

        // The change-password dialog opens only at login with a non-negative day count. For
        // example, 5 days at login shows the dialog with 5, while -1, or any count outside login,
        // goes straight to the main activity.
        if (remainingPasswordDays >= 0 && isAtLogin) {
            mNavigator.showChangePasswordDialog(remainingPasswordDays, isFederatedAuth);
        } else {
            mNavigator.navigateToMainActivity();
        }
    }

    /**
     * Keeps only departments with the Alarm module and moves the one whose id equals the selected
     * department's id to the front, which gives it position 0 in the adapter. For example, A
     * (alarm), B (no alarm) and C (alarm, selected) give [C, A]. A null list gives an empty
     * result. The selected department and its id must not be null.
     */
    private List<Department> getDepartments() {
        ArrayDeque<Department> queue = new ArrayDeque<>();
        if (mDepartments != null) {
            for (Department department : mDepartments) {
                if (department.hasModule(Module.Alarm)) {
                    if(department.getId().equals(mSelectedDepartment.getId())) {
                        queue.addFirst(department);
                    } else {
                        queue.add(department);
                    }
                }
            }
        }


        return new ArrayList<>(queue);
    }

    public interface AlarmDepartmentSelectionListener {
        void onAlarmDepartmentSelected(Department selectedDepartment, List<Department> selectedOtherDepartments);
    }

}
