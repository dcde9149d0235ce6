/*
 * Backs a list of departments with one checkbox row each and keeps the checked departments in a
 * list that the owner reads back through getSelectedDepartments. The row at position 0 is set
 * checked and disabled, so the department the caller puts first cannot be unchecked from its row
 * and is always added to the selection.
 */
package se.dravavia.utforarapp.fragments.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Department;

public class AlarmDepartmentSelectionAdapter extends ArrayAdapter<Department> {

	/**
	 * Checked departments in the order they were checked. getSelectedDepartments hands out this
	 * same list object, so callers see later changes.
	 */
	private final List<Department> mSelectedDepartment;

	AlarmDepartmentSelectionAdapter(Context context, List<Department> values) {
		super(context, -1, values);
		mSelectedDepartment = new ArrayList<>();
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) getContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_alarm_department_selection, parent, false);

		Department item = getItem(position);
		// getPosition finds the item by equality, so for two equal departments it gives the first
		// one's index, which is not necessarily position.
		int pos = getPosition(item);

		if(pos == 0) {
            getCheckBox(rowView).setChecked(true);
            getCheckBox(rowView).setEnabled(false);
            if (!mSelectedDepartment.contains(item)) {
                mSelectedDepartment.add(item);
            }
        }

		TextView textView = rowView.findViewById(R.id.tv_department_selection);

		// This is set before the listener is attached, and each row is freshly inflated with no
		// earlier listener, so restoring the state does not add the item a second time.
		getCheckBox(rowView).setChecked(mSelectedDepartment.contains(item));

		getCheckBox(rowView).setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSelectedDepartment.add(item);
			} else {
				mSelectedDepartment.remove(item);
			}
		});
		textView.setText(item != null ? item.getName() : null);

		return rowView;
	}


    List<Department> getSelectedDepartments() {
        return mSelectedDepartment;
    }

    private CheckBox getCheckBox(View v) {
		return v.findViewById(R.id.cb_department_selection);
	}
}
