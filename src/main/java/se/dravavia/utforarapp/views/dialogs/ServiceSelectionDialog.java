/*
 * Lets the user pick services from grouped lists in a dialog whose title counts the current
 * selection, and returns the chosen Service list through the callback when done is pressed. The
 * inflated ServiceSelectionView holds the selection state; the dialog only listens for its changes
 * to update the title and reads getSelection on save.
 */
package se.dravavia.utforarapp.views.dialogs;

import android.view.LayoutInflater;

import java.util.LinkedList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.views.ServiceSelectionView;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.models.ServiceList;

public class ServiceSelectionDialog extends TESDialog {
    private ServiceSelectionDialogCallback mCallback;
    private BaseActivity mActivity;
    private ServiceSelectionView mSelectionView;

    public ServiceSelectionDialog(BaseActivity activity, List<ServiceList> services, final ServiceSelectionDialogCallback callback) {
        super(activity);
        mActivity = activity;
        mCallback = callback;
        setupDialog(services);
    }

    private void setupDialog(List<ServiceList> services) {
        // The count starts at 0 because setServices below is given an empty initial selection.
        setTitle(R.string.nbr_selected_services, 0);

        // Inflated against the content group with attachToRoot false, so its layout params come
        // from that group; setContent adds it afterwards.
        mSelectionView = (ServiceSelectionView) LayoutInflater.from(mActivity).inflate(R.layout.dialog_service_list, getContentViewGroup(), false);
        mSelectionView.setServices(services, new LinkedList<>(), false);
        // Every selection change rewrites the title with the new size, for example picking three
        // services shows a count of 3.
        mSelectionView.setSelectionChangedListener(selection -> setTitle(R.string.nbr_selected_services, selection.size()));

        setContent(mSelectionView);

        setCancelButton(R.string.cancel, mCallback::onCancelServiceListClick);
        setPrimaryButton(R.string.done, v -> mCallback.onSaveServiceListClick(mSelectionView.getSelection()));
    }

    public interface ServiceSelectionDialogCallback {
        void onCancelServiceListClick();

        void onSaveServiceListClick(List<Service> selection);
    }
}
