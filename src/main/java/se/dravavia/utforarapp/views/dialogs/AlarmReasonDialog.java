/*
 * Shows a single-choice list of alarm reasons and reports the picked reason's ID and name through
 * the callback when done is pressed. The item click handler keeps one item checked, stores its ID
 * and name in the two fields and enables done. The done button then hands those stored fields to
 * the callback.
 */
package se.dravavia.utforarapp.views.dialogs;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.fragments.alarm.AlarmReasonAdapter;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.models.ReasonListItem;

public class AlarmReasonDialog extends TESDialog {
    private String mReasonSelection;
    private String mReasonName;

    public AlarmReasonDialog(Context context, List<ReasonListItem> reasons, final AlarmReasonDialogCallback callback) {
        super(context);
        final AlarmReasonAdapter itemsAdapter = new AlarmReasonAdapter(context, reasons);

        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setList(itemsAdapter, (parent, view1, position, id) -> {
            // Clears every item first so only the clicked one stays checked; the adapter redraws
            // from these flags at notifyDataSetChanged.
            for (ReasonListItem it : reasons)
                it.setChecked(false);

            ReasonListItem clickedItem = itemsAdapter.getItem(position);
            clickedItem.setChecked(true);
            //Enable positive button
            setPrimaryButtonEnabled(clickedItem.isChecked());

            mReasonSelection = clickedItem.ID;
            mReasonName = clickedItem.Name;

            itemsAdapter.notifyDataSetChanged();
        });

        setPrimaryButton(R.string.done, v -> callback.onAlarmReasonSelected(mReasonSelection, mReasonName));
        // Done starts disabled because both fields stay null until the first item click.
        setPrimaryButtonEnabled(false);

        setCancelButton(R.string.cancel, callback::onCancel);

        setTitle(R.string.choose_reason);
    }

    public interface AlarmReasonDialogCallback {
        void onAlarmReasonSelected(String reasonID, String reasonName);

        void onCancel();
    }

}
