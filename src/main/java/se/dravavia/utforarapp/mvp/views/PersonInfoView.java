/*
 * Shows a person's details: SSN, address split into street and city, relatives, alarm code and key
 * info. It also offers entry points to RFID registration, lock settings and the camera.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.views.models.KeyInfo;
import se.dravavia.utforarapp.views.models.RelativeListItem;

public interface PersonInfoView extends PersonWithCameraView
{
	void showSSN(String ssn);
	void showAddress(String street, String city);
	void showRelatives(List<RelativeListItem> relativeListItems);
	void showAlarmCode(String code);
	void showRFIDRegister();
	void showKeyInfo(KeyInfo keyInfo);
	void showLockSettings();
	void showCamera();
}
