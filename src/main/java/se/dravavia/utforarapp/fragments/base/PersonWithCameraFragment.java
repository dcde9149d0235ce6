/*
 * Adds camera video to the person fragment. It shows and dismisses a progress dialog through the
 * host contract, offers a camera picker dialog, starts VideoActivity with the stream details, and
 * turns presenter errors into toast messages. Picking a camera hands it back to the presenter,
 * which then calls showVideoActivity or one of the error methods.
 */
package se.dravavia.utforarapp.fragments.base;

import android.widget.ArrayAdapter;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.VideoActivity;
import se.dravavia.utforarapp.mvp.presenters.PersonWithCameraPresenter;
import se.dravavia.utforarapp.mvp.views.PersonWithCameraView;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfo;
import se.dravavia.utforarapp.views.helpers.TESDialog;

import timber.log.Timber;

public abstract class PersonWithCameraFragment<T extends PersonWithCameraPresenter<V>, V extends PersonWithCameraView> extends PersonFragment<T, V> implements PersonWithCameraView {

    @Override
    public void showWaitingForVideoStream() {
        mContract.progressDialog(R.string.requesting_stream);
    }

    @Override
    public void dismissDialog() {
        mContract.dismissProgress();
    }

    @Override
    public void showVideoActivity(String path, String mac, String patientId, int duration) {
        Timber.d("Showing video");
        VideoActivity.start(getActivity(),
                path, mac, patientId, duration);
    }

    @Override
    public void showVideoStreamDialog(List<CameraInfo> personCameras) {

        // ArrayAdapter shows each CameraInfo through its toString, in the platform's single-line
        // list item.
        final ArrayAdapter<CameraInfo> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1,
                personCameras);

        final TESDialog dialog = new TESDialog(getActivity());

        dialog.showCancelButton()
                .setTitle(R.string.choose_camera)
                .setList(adapter, (parent, view, position, id) -> {
                    ((PersonWithCameraPresenter) mPresenter).getStreamInfo(personCameras.get(position), true);
                    // The position indexes the same list the adapter was built from. The dialog is
                    // closed only after the stream request has been passed to the presenter.
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void showErrorConnection() {
        error(R.string.login_connection_failed);
    }

    @Override
    public void showErrorPersonHasNoCameras() {
        error(R.string.patient_no_camera);
    }

    @Override
    public void showErrorPermission() {
        error(R.string.camera_no_permissions);
    }
}
