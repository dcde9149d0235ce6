/*
 * Declares the calls a PersonInfoView drives, with camera support inherited, set up with a person
 * string. The callbacks cover calls, road description, RFID, important info, schedule, map and
 * lock settings; isPncMode returns a boolean.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.PersonInfoView;
import se.dravavia.utforarapp.views.models.RelativeListItem;

public interface PersonInfoPresenter extends PersonWithCameraPresenter<PersonInfoView> {
    void init(String person);

    void onLockSettingsClick();

    void onCallClick(RelativeListItem number);

    void onRoadDescriptionClick();

    void onRFIDActionClick();

    void onImportantInfoClick();

    void onPatientScheduleClick();

    void onCallPersonClick();

    void onMapClick();

    boolean isPncMode();
}
