/*
 * Reports attachment download progress and failures to download or open, and hands over a path for
 * playback controls.
 */
package se.dravavia.utforarapp.mvp.views;

public interface AttachmentView extends View
{
	void showAttachmentDownloadProgress();
	void failedDownloadingAttachment();
	void showPlaybackControls(String path);
	void failedOpeningAttachment();
}
