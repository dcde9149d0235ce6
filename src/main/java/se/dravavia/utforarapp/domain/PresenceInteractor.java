/*
 * Records presence sessions for people identified by an RFID tag. Each session is a Presence
 * record saved locally through DataManager, and its start, stop and pause are reported to the
 * server through RestDataPoster. Presence state is an int on the record: a new record starts at 0,
 * and the ongoing and paused lookups fetch by state 0 and 3. allowOtherPresence combines those two
 * lookups with the count of alarms that have a presence, to cap how many presences can run at
 * once.
 */
package se.dravavia.utforarapp.domain;

import io.realm.RealmResults;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.CalendarUtil;

public class PresenceInteractor {
    private final DataManager mDataManager;
    private final RestDataPoster mRestDataPoster;
    private final Session mSession;
    private final ReminderManager mReminderManager;

    @Inject
    public PresenceInteractor(DataManager dataManager, RestDataPoster restDataPoster, Session session,
                              ReminderManager reminderManager) {
        mDataManager = dataManager;
        mRestDataPoster = restDataPoster;
        mSession = session;
        mReminderManager = reminderManager;
    }

    public Person getPersonWithNFC(String tagId) {
        return mDataManager.getPersonByRfidInDepartment(tagId);
    }

    /**
     * Stamps the start time from CalendarUtil and a fresh random UUID as guid, and copies name,
     * id, alarm code and SSN from the person. The record is saved locally before it is posted. The
     * guid is returned so the caller can refer to this presence later.
     */
    public String postPresenceStart(Person person, String tagId, VerificationMethod verificationMethod) {
        Presence presence = new Presence();
        Date time = CalendarUtil.getTime();
        presence.setGuid(UUID.randomUUID().toString());
        presence.setStartTime(time);
        presence.setPresence(person.getName());
        presence.setTagId(tagId);
        presence.setPersonId(person.getID());
        presence.setAlarmCode(person.getAlarmCode());
        presence.setPersonSsn(person.getSSN());
        presence.setStartVerification(verificationMethod.name());
        presence.setPresenceState(0);
        mDataManager.savePresence(presence);
        mRestDataPoster.postPresenceStart(presence.getPersonId(), presence.getPresenceStartTime(),
                presence.getStartVerification(), presence.getAlarmCode(), presence.getGuid(), presence.getPresence());
        return presence.getGuid();
    }

    public RealmResults<Presence> getOngoingPresences() {
        return mDataManager.getPresenceList();
    }

    public void finishPresence(Presence presence, String reason, String verificationMethod) {
        // Stop time, verification and reason are saved into the record first, because the post
        // call below reads them back from the same presence object.
        mDataManager.setPresenceStopState(presence, CalendarUtil.getTime(), verificationMethod, reason);
        mRestDataPoster.postPresenceStop(presence.getPersonId(), presence.getPresenceStartTime(),
                presence.getStartVerification(), presence.getAlarmCode(), presence.getGuid(),
                presence.getPresenceStopTime(), presence.getStopVerfication(), presence.getReason(), presence.getPresence());
    }

    public Presence getOngoingPresence() {
        return mDataManager.getPresence(0);
    }

    public Presence getPausedPresence() {
        return mDataManager.getPresence(3);
    }

    public void handlePresencePause(Presence presence, int state) { // 0 = unpaused, 3 = paused
        // The local state changes before the server is told about the pause or unpause.
        mDataManager.updatePresenceState(presence, state);
        mRestDataPoster.postPresencePaused(presence);
    }

    public long alarmWithPresenceCount() {
        return mDataManager.alarmWithPresenceCount();
    }

    /**
     * A paused presence counts as one and an ongoing presence as one, plus every alarm that has a
     * presence; the result is true only while that sum is under 2. Example: one ongoing presence
     * and no alarm gives 1, so another presence is allowed; ongoing plus paused gives 2, so it is
     * not.
     */
    public boolean allowOtherPresence() {
        int presenceCount = 0;
        if (getPausedPresence() != null) {
            presenceCount++;
        }
        if (getOngoingPresence() != null) {
            presenceCount++;
        }
        presenceCount += alarmWithPresenceCount();
        return presenceCount < 2;
    }

}
