/*
 * Reports download progress as an int, hands over a file path, and dismisses its dialog.
 */
package se.dravavia.utforarapp.mvp.views;

public interface DownloadAppView extends View
{
	void dismissDialog();
	void startApplicationDownloadActivity(String path);
	void updateProgressbar(int progress);
}
