/*
 * Extends PersonView with the video-stream steps: waiting, choosing among CameraInfo entries, and
 * opening a stream by ip, port, username and stream number. It also covers permission, connection
 * and no-camera errors.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfo;

public interface PersonWithCameraView extends PersonView
{
	void showWaitingForVideoStream();
	void showVideoStreamDialog(List<CameraInfo> cameras);
	void showErrorPermission();
	void showErrorConnection();
	void showVideoActivity(String ip, String port, String username, int stream);
	void showErrorPersonHasNoCameras();
	void dismissDialog();
}
