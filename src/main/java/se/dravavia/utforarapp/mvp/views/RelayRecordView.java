/*
 * Drives a record-and-play screen: it starts and stops recording or playback on a given path,
 * swaps the matching buttons, and reports size limits, aborts and failures.
 */
package se.dravavia.utforarapp.mvp.views;

public interface RelayRecordView extends View
{
	void showRecordButton();
	void hidePlayButton();
	void startRecording(String path);
	void stopRecording();
	void showStopRecordingButton();
	void showMustStopRecordingFirst();
	void showPlayButton();
	void showStopPlayingButton();
	void startPlaying(String path);
	void stopPlaying();
	void showMustRecordFirst();
	void showRecordingAborted();
	void showRecordingTooLarge();
	void showMaxFileSizeReached();
	void showRecordingFailed();
	void resetState();
	void dismiss();
}
