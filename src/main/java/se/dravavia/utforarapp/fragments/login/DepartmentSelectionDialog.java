/*
 * Shows the departments as a list of names. A tap closes the dialog and hands the matching
 * Department to the listener, and the cancel button calls onDepartmentSelectionCanceled.
 */
package se.dravavia.utforarapp.fragments.login;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class DepartmentSelectionDialog extends TESDialog {

    private final List<Department> mDepartments;
    private final DepartmentSelectionListener mListener;

    public DepartmentSelectionDialog(Context context,
                                     List<Department> departments,
                                     DepartmentSelectionListener departmentSelectionListener) {

        super(context);

        mDepartments = departments;
        mListener = departmentSelectionListener;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, getDepartments());

        setTitle(R.string.login_choose_department)
                .setList(adapter, (parent, view, position, id) -> {
                    // The dialog is dismissed before the callback, so the listener runs after
                    // dismiss has already been called.
                    dismiss();
                    // position indexes mDepartments directly because getDepartments builds the
                    // names in the same order.
                    mListener.onDepartmentSelected(mDepartments.get(position));
                })
                .showCancelButton(mListener::onDepartmentSelectionCanceled);
    }

    /**
     * Returns one name per department, in the same order and at the same length as mDepartments.
     * An empty list shows no rows.
     */
    private String[] getDepartments() {
        String[] departments = new String[mDepartments.size()];
        for (int i = 0; i < mDepartments.size(); i++) {
            departments[i] = mDepartments.get(i).getName();
        }
        return departments;
    }

    public interface DepartmentSelectionListener {
        void onDepartmentSelected(Department department);

        void onDepartmentSelectionCanceled();
    }
}
