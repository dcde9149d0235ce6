/*
 * Reports progress as an int, dismisses its dialog and hides the cancel button.
 */
package se.dravavia.utforarapp.mvp.views;

public interface UpgradeLockView extends View
{
	void updateProgressbar(int progress);
	void dismissDialog();
	void hideCancelButton();
}
