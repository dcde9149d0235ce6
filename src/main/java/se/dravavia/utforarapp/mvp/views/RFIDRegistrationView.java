/*
 * Shows a scanned tag with its patient's name, info and alarm code, and toggles the primary and
 * secondary register buttons.
 */
package se.dravavia.utforarapp.mvp.views;

public interface RFIDRegistrationView extends View
{

	void showTagScanned(String tagId, String patientName, String info, String patientAlarmCode);
	void showRegisterButton();
	void showRegisterSecondaryButton();
	void showTagAlreadyRegisteredToThisPerson(String tagId);
	void showRFIDRegistrationSent();
	void hideRegisterButtons();
}
