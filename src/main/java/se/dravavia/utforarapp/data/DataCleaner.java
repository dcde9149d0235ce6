/*
 * Deletes Realm records older than a date limit, and records left without links, inside one write
 * transaction on a Realm the caller supplies. performCleanup runs the removal steps in a fixed
 * order. When fullCleanup is set, it also empties whole reference tables. It always deletes all
 * chat messages before committing. Persons are checked after visits, lock history, alarms and LSS
 * work shifts are pruned, so links lost to those deletions count in the same pass.
 */
package se.dravavia.utforarapp.data;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.data.models.Activity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmLogEntry;
import se.dravavia.utforarapp.data.models.Attachment;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.FirmwareSignature;
import se.dravavia.utforarapp.data.models.LockHistory;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.LssPlannedShift;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.PerformerRelay;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.data.models.PersonnelInfo;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.data.models.RealmModule;
import se.dravavia.utforarapp.data.models.RealmRole;
import se.dravavia.utforarapp.data.models.Relative;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.data.models.ServiceId;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.data.realm.LssWorkShift;

import timber.log.Timber;

public class DataCleaner {

    /**
     * Owned by the caller; nothing here closes it.
     */
    private final Realm mRealm;
    /**
     * Records dated before this limit are candidates for deletion.
     */
    private final Date mDateLimit;

    public DataCleaner(Realm realm, Date dateLimit) {
        mRealm = realm;
        mDateLimit = dateLimit;
    }

    public void performCleanup(boolean fullCleanup) {
        // Every removal below runs in this one transaction, so the changes commit together. The
        // Realm must not already be inside a transaction, because Realm forbids nested ones.
        mRealm.beginTransaction();

        // Delete old data

        removeVisits();
        removeActivities();
        removeLockHistory();
        removeAlarms();
        removeLssWorkShiftHistory();
        removePersons();
        removeLocks();
        removePresences();

        // Schedule is old when it is not active (done).
        mRealm.where(WorkShift.class)
                .lessThan("startDate", mDateLimit)
                .greaterThan("stopDate", new Date(0))
                .findAll().deleteAllFromRealm();

        // A full cleanup additionally empties reference tables regardless of their dates.
        if (fullCleanup) {
            removeFlexibleData();
        }

        // Chat messages and unseen-message markers are cleared on every run, whatever their age.
        mRealm.where(ChatMessage.class).findAll().deleteAllFromRealm();
        mRealm.where(ChatMessageUnseen.class).findAll().deleteAllFromRealm();

        mRealm.commitTransaction();
    }

    /**
     * Remove all locks, and the TBDN of locks that have no persons.
     */
    private void removeLocks() {
        RealmResults<LockInfo> locksToRemove = mRealm.where(LockInfo.class).findAll();

        for (LockInfo lock : locksToRemove) {
            if (lock.getPersons().size() == 0) {
                if (lock.getTBDN() != null) {
                    lock.getTBDN().deleteFromRealm();
                }
            }
            // The lock is deleted whether or not it had persons; only its TBDN depends on that
            // check.
            lock.deleteFromRealm();
        }
    }

    /**
     * True when at least one object of the given class links to a person with p's ID through its
     * person field.
     */
    private <T extends RealmObject> boolean hasPerson(Class<T> realmObj, Person p) {
        return mRealm.where(realmObj).equalTo("person.ID", p.getID()).count() != 0L;
    }

    private void removePersons() {
        // Remove all persons that has no connection with schedule, lock history, alarm, work shift or visit.
        RealmQuery<Person> query = mRealm.where(Person.class)
                .isEmpty("scheduleVisits")
                .isEmpty("lockHistories")
                .isEmpty("alarms")
                .isEmpty("lssWorkShifts")
                .isEmpty("visits");
        // Runs after the earlier steps, so a person whose only visits or alarms were just deleted
        // now has empty links and is removed too.
        query.findAll().deleteAllFromRealm();

        // Remove serviceIds that is not connected to anything
        RealmResults<ServiceId> serviceResults = mRealm.where(ServiceId.class).isEmpty("persons").findAll();
        Timber.d("Found " + serviceResults.size() + " serviceIds to remove");
        serviceResults.deleteAllFromRealm();

        // Remove relatives who is not connected to a person
        RealmResults<Relative> relativeResults = mRealm.where(Relative.class).isEmpty("persons").findAll();
        Timber.d("Found " + relativeResults.size() + " relatives to remove");
        relativeResults.deleteAllFromRealm();

        // Remove planned shift with no persons
        RealmResults<LssPlannedShift> shiftResults = mRealm.where(LssPlannedShift.class).isEmpty("persons").findAll();
        Timber.d("Found " + shiftResults.size() + " shifts to remove");
        shiftResults.deleteAllFromRealm();
    }

    /**
     * A Completed alarm older than the limit is removed by the first query. A fresh alarm with an
     * unlisted status and Rejected false is removed by the second. A fresh Completed alarm, or a
     * rejected one, survives both.
     */
    private void removeAlarms() {
        // Remove all alarms that is too old, no matter of the status
        RealmResults<Alarm> removedDueToAge = mRealm.where(Alarm.class)
                .lessThan("TimeReceived", mDateLimit)
                .findAll();
        removedDueToAge.deleteAllFromRealm();

        // Remove the alarms that are not rejected and have none of the listed statuses, no matter of age
        RealmResults<Alarm> removedDueToStatus = mRealm.where(Alarm.class)
                .notEqualTo("Status", AlarmStatus.Completed.toString())
                .notEqualTo("Status", AlarmStatus.CompletedByTimeout.toString())
                .notEqualTo("Status", AlarmStatus.Monitored.toString())
                .notEqualTo("Status", AlarmStatus.Assigned.toString())
                .notEqualTo("Status", AlarmStatus.AcceptedByPresence.toString())
                .notEqualTo("Status", AlarmStatus.Revoked.toString())
                .notEqualTo("Rejected", true)
                .findAll();
        removedDueToStatus.deleteAllFromRealm();
    }

    private void removeLockHistory() {
        mRealm.where(LockHistory.class).lessThan("Date", mDateLimit).findAll().deleteAllFromRealm();
    }

    private void removeActivities() {
        mRealm.where(Activity.class).lessThan("StartDate", mDateLimit).findAll().deleteAllFromRealm();
        mRealm.where(PersonnelActivity.class).lessThan("StartDateTime", mDateLimit).findAll().deleteAllFromRealm();

        // Handed the same Realm while the transaction is open.
        DataManager.removeUnstartedPersonnelActivities(mRealm);
    }

    private void removeVisits() {
        // Old done visits, unplanned visits without a start date, and soft deleted visits.
        RealmResults<Visit> visitsToRemove = mRealm.where(Visit.class)
                .lessThan("StartDate", mDateLimit)
                .equalTo("Done", true)
                .or().isNull("StartDate")
                .equalTo("isPlanned", false)
                .or().equalTo("SoftDeleted", true)
                .findAll();
        // Realm does not cascade deletes, so each visit's actions are deleted before the visit
        // itself. Otherwise they would stay behind as orphans.
        for (Visit visitToRemove : visitsToRemove) {
            visitToRemove.getActions().deleteAllFromRealm();
            visitToRemove.deleteFromRealm();
        }

        DataManager.removeUnstartedPlannedVisits(mRealm);
    }

    private void removeFlexibleData() {
        // delete(Class) removes every object of that class, with no date test.
        mRealm.delete(Department.class);
        mRealm.delete(FirmwareSignature.class);
        mRealm.delete(Attachment.class);
        mRealm.delete(Message.class);
        mRealm.delete(Note.class);
        mRealm.delete(Parameter.class);
        mRealm.delete(PerformerRelay.class);
        mRealm.delete(PersonnelInfo.class);
        mRealm.delete(Service.class);
        mRealm.delete(RealmModule.class);
        mRealm.delete(RealmRole.class);
        mRealm.delete(ColleagueInfo.class);
        mRealm.delete(AlarmLogEntry.class);
    }

    private void removeLssWorkShiftHistory() {
        // Only finished shifts whose stop is before the limit are selected. Their child shifts are
        // deleted first because Realm does not cascade.
        RealmResults<LssWorkShift> workShiftsToRemove = mRealm.where(LssWorkShift.class)
                .equalTo("done", true)
                .lessThan("stop", mDateLimit)
                .findAll();

        for (LssWorkShift lssWorkShift : workShiftsToRemove) {
            lssWorkShift.getShifts().deleteAllFromRealm();
            lssWorkShift.deleteFromRealm();
        }
    }

    private void removePresences() {
        // Presences whose stop time is before the limit are removed.
        RealmResults<Presence> presencesToRemove = mRealm.where(Presence.class)
                .lessThan("StopPresenceTime", mDateLimit)
                .findAll();
        presencesToRemove.deleteAllFromRealm();
    }
}
