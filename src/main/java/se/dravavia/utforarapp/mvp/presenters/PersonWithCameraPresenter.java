/*
 * Extends PersonPresenter with camera calls for views that are PersonWithCameraViews.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.PersonWithCameraView;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfo;

public interface PersonWithCameraPresenter<T extends PersonWithCameraView> extends PersonPresenter<T> {
    void onCameraClick();

    /**
     * Gets stream info for the given CameraInfo, with a boolean stream flag.
     */
    void getStreamInfo(CameraInfo cameraInfo, boolean stream);

    /**
     * Takes a URL string, an alarm id string and an int duration.
     */
    void showVideoStream(String url, String alarmId, int duration);
}
