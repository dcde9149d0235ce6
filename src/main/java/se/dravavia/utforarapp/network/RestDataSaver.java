/*
 * Writes data received from the REST layer into Realm, mapping each DTO to a Realm object through
 * RestMapper and upserting it with copyToRealmOrUpdate inside one transaction. Most methods open
 * the session Realm from RealmFactory, begin a transaction, write, commit and close; some use the
 * factory's sessionTransaction or appTransaction helpers instead. Several methods first clear old
 * content: non-ongoing visits, unstarted schedule items, or every colleague and alarm log row.
 * Links to persons, departments and locks are resolved by querying objects that are already
 * stored, so a missing person or department causes the dependent data to be skipped. Saving chat
 * history also counts unseen messages per sender and asks NotificationManager for a notification
 * when those counts change.
 */
package se.dravavia.utforarapp.network;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmLogEntry;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.FirmwareSignature;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.actiondata.services.ServiceDto;
import se.dravavia.utforarapp.tesrest.model.actiondata.services.ServicesReceivedData;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActivityDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ItemDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LssWorkTypeDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LssWorkTypesListDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.VisitDto;

import timber.log.Timber;

@ApplicationScope
public class RestDataSaver {

    /**
     * Source of the Realm instances; nearly every method gets a fresh session Realm from it and
     * closes it before returning.
     */
    private final RealmFactory mRealmFactory;
    /**
     * Used only by saveChatHistory, to show a notification for changed unseen counts.
     */
    private final NotificationManager mNotificationManager;

    @Inject
    public RestDataSaver(RealmFactory realmFactory, NotificationManager notificationManager) {
        mRealmFactory = realmFactory;
        mNotificationManager = notificationManager;
    }

    /**
     * Replaces the finished and unstarted visit history with the received list, keeping visits
     * that are started and not yet stopped. The removal and all inserts share one transaction,
     * which the finally block commits before the Realm is closed.
     */
    public void saveVisitHistory(List<VisitReceivedData> visitReceivedDataList) {
        Realm realm = mRealmFactory.getSessionRealm();
        try {
            realm.beginTransaction();

            DataManager.removeNotOngoingVisits(realm);

            for (VisitReceivedData v : visitReceivedDataList) {
                try {
                    // A visit that is stored, started and not stopped is ongoing, so the condition
                    // below skips it.
                    Visit visitInRealm = realm.where(Visit.class).equalTo("ID", v.id).findFirst();
                    // Ongoing visits are left untouched
                    if (visitInRealm == null || visitInRealm.isVisitStopped() || !visitInRealm.isVisitStarted()) {

                        // The visit's person must already be stored; if not, the visit is only
                        // logged and left out.
                        Person p = realm.where(Person.class).equalTo("ID", v.personId).findFirst();

                        if (p != null) {
                            // Upserting a fresh Visit by the received id gives a managed object,
                            // so the person and department set next are written directly to Realm.
                            Visit newVisit = realm.copyToRealmOrUpdate(new Visit(v.id));
                            newVisit.getPersons().add(p);
                            newVisit.setDepartment(v.departmentId);

                            List<Action> actions = RestMapper.fromHistoryActionsToRealmActions(v.actions);

                            // Actions are made managed first so the history object built next can
                            // refer to Realm copies rather than detached ones.
                            List<Action> copiedActions = realm.copyToRealm(actions);

                            // copyToRealm does not update, so an existing primary key throws
                            // RealmPrimaryKeyConstraintException; the catch below skips only that
                            // entry.
                            realm.copyToRealm(RestMapper.fromHistoryVisitToRealmObject(v, newVisit, copiedActions));
                        } else {
                            Timber.e("Could not get person info for personId=%s", v.personId);
                        }
                    }
                } catch (ParseException pe) {
                    Timber.e(pe, "Something went wrong when saving visit");
                } catch (RealmPrimaryKeyConstraintException e) {
                    Timber.d(e, "Value with same primary key exists, skipping this value");
                }
            }
        } finally {
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Rebuilds a department's person and inactive lists from the received list. An unknown
     * department writes nothing, and a null list leaves both lists empty; the Realm is closed in
     * either case.
     */
    public void savePersonInfo(List<PersonDto> personList, String departmentId) {
        Realm realm = mRealmFactory.getSessionRealm();
        Department department = getDept(realm, departmentId);

        if (department != null) {
            realm.beginTransaction();

            RealmList<Person> persons = department.getPersons();
            RealmList<Person> inactives = department.getInactives();

            // Clearing the lists removes only the links from the department; the Person objects
            // stay in Realm.
            persons.clear();
            inactives.clear();

            if (personList != null) {
                for (PersonDto p : personList) {
                    // Each person is upserted, so a person saved earlier is updated in place
                    // rather than added again.
                    Person person = realm.copyToRealmOrUpdate(RestMapper.toRealmObject(p));
                    RealmList<Department> departments = person.getDepartments();

                    // The contains check stops a person listed twice in one response from being
                    // linked twice, and the department is added to the person's departments only
                    // when the person is first linked.
                    if (!persons.contains(person)) {
                        persons.add(person);
                        departments.add(department);
                    }

                    // Inactive people are kept in both lists: every person goes into persons, and
                    // the inactive ones also go into inactives.
                    if (person.isInactive() && !inactives.contains(person)) {
                        inactives.add(person);
                    }
                }
            }

            realm.commitTransaction();
        }

        realm.close();
    }

    private Department getDept(Realm realm, String departmentId) {
        return realm.where(Department.class).equalTo("id", departmentId).findFirst();
    }

    private Person getPerson(Realm realm, String personId) {
        return realm.where(Person.class).equalTo("ID", personId).findFirst();
    }

    /**
     * Builds one OR query over all ids, for example ids a, b, c give ID == a OR ID == b OR ID ==
     * c. An empty id list returns an empty unmanaged list right away, because the chain needs a
     * first equalTo before any or().
     */
    private RealmList<Person> getPersons(Realm realm, List<String> personIds) {
        RealmList<Person> persons = new RealmList<>();

        if (personIds.size() < 1) {
            return persons;
        }

        RealmQuery<Person> query = realm.where(Person.class).equalTo("ID", personIds.get(0));

        for (int i = 1; i < personIds.size(); i++) {
            query.or().equalTo("ID", personIds.get(i));
        }
        persons.addAll(query.findAll());
        return persons;
    }

    /**
     * Upserts each received lock together with the envelope's recommended Ace, Bt and Mini
     * versions, its persons and its department. Nothing is written when the department is not
     * stored.
     */
    public void saveLockInfo(LockInfoReceivedData lockInfoReceivedData, String departmentId) {
        Realm realm = mRealmFactory.getSessionRealm();
        Department department = getDept(realm, departmentId);

        if (department != null) {
            realm.beginTransaction();

            if (lockInfoReceivedData.locks != null) {
                for (LockDto l : lockInfoReceivedData.locks) {

                    RealmList<Person> personList = getPersons(realm, l.personIds);

                    LockInfo lockInfo = realm.copyToRealmOrUpdate(
                            RestMapper.toRealmObject(
                                    l,
                                    lockInfoReceivedData.recommendedAce,
                                    lockInfoReceivedData.recommendedBt,
                                    lockInfoReceivedData.recommendedMini,
                                    personList,
                                    department));

                    // The lock is managed at this point, so setting the department on its TBDN is
                    // saved within the same transaction.
                    TBDN tbdn = lockInfo.getTBDN();

                    if (tbdn != null) {
                        tbdn.setDepartment(department);
                    }

                    // A firmware signature is stored only when the lock has a recommended version
                    // and the response carries a non-empty signature.
                    if (lockInfo.getRecommendedFirmwareVersion() != null) {
                        if (!TextUtils.isEmpty(l.signature)) {
                            saveFirmwareSignature(realm, lockInfo.getDeviceAddress(), lockInfo.getRecommendedFirmwareVersion(), l.signature);
                        }
                    }

                }
            }

            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Upserts the signature for a device address and firmware version. The caller must already
     * have a transaction open on realm, because copyToRealmOrUpdate needs one.
     */
    private void saveFirmwareSignature(Realm realm, String deviceAddress, String recommendedFirmwareVersion, String signature) {
        FirmwareSignature firmwareSignature = new FirmwareSignature();
        firmwareSignature.setDeviceAddress(deviceAddress);
        firmwareSignature.setFirmwareVersion(recommendedFirmwareVersion);
        firmwareSignature.setSignature(signature);
        realm.copyToRealmOrUpdate(firmwareSignature);
    }

    /**
     * This wrapper and the four after it send a list through saveParameterList with a fixed type
     * string, which RestMapper.toParameter receives together with each item to tell the lists
     * apart.
     */
    public void saveAlarmReasons(List<ItemDto> alarmReasons) {
        saveParameterList(alarmReasons, "ALARM_REASON");
    }

    public void saveCancelledReasons(List<ItemDto> cancelledReasons) {
        saveParameterList(cancelledReasons, "VISITEXCEPT_CANCEL");
    }

    public void saveRejectedReasons(List<ItemDto> rejectedReasons) {
        saveParameterList(rejectedReasons, "VISITEXCEPT_MISSED");
    }

    public void saveVisitNames(List<ItemDto> visitNames) {
        saveParameterList(visitNames, "VISIT_NAME");
    }

    public void saveActivityTypes(List<ItemDto> activityTypes) {
        saveParameterList(activityTypes, "ACTIVITY_TYPE");
    }

    /**
     * Only upserts, so stored services that are missing from the response are left in place.
     */
    public void saveServices(ServicesReceivedData servicesReceivedData) {
        Realm realm = mRealmFactory.getSessionRealm();
        realm.beginTransaction();

        for (ServiceDto serviceDto : servicesReceivedData.services) {
            realm.copyToRealmOrUpdate(RestMapper.toService(serviceDto));
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Upserts each item as a parameter of the given type, and old items of that type are not
     * removed. Its own transaction is opened, so it must not be called while another write
     * transaction is open on the same thread.
     */
    public void saveParameterList(List<ItemDto> listItems, String listType) {
        Realm realm = mRealmFactory.getSessionRealm();
        realm.beginTransaction();

        for (ItemDto item : listItems) {
            realm.copyToRealmOrUpdate(RestMapper.toParameter(item, listType));
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Refreshes the personnel schedule: the work period, unstarted activities and planned visits
     * are replaced, and each visit's person, locks and department inactive list are linked up.
     */
    public void saveSchedule(PersonnelSchedule personnelSchedule) {
        Realm realm = mRealmFactory.getSessionRealm();

        // The transaction starts before the try, so the finally block can cancel it if anything
        // throws. After a successful commit isInTransaction is false, and the cancel is skipped.
        realm.beginTransaction();
        try {
            // The work period is saved only when both the start and stop times are present.
            if (personnelSchedule.workStartTime != null && personnelSchedule.workStopTime != null) {
                realm.copyToRealmOrUpdate(RestMapper.toRealmObject(personnelSchedule));
            }

            // Unstarted items are removed before the new ones are added, so a re-sent item
            // replaces its old copy while started items stay.
            DataManager.removeUnstartedPersonnelActivities(realm);
            DataManager.removeUnstartedPlannedVisits(realm);

            if (personnelSchedule.activities != null) {
                for (ActivityDto a : personnelSchedule.activities) {
                    // Activities are inserted with copyToRealm rather than upserted.
                    realm.copyToRealm(RestMapper.toRealmObject(a));
                }
            }

            if (personnelSchedule.visits != null) {
                for (VisitDto v : personnelSchedule.visits) {
                    ScheduleVisit visit = RestMapper.toRealmObject(v);

                    // The inactive flag is read from the received person before that person may be
                    // replaced by the stored one below.
                    boolean vilande = visit.getPerson().isInactive();
                    Department department = getDept(realm, visit.getDepartmentId());

                    Person savedPerson = realm.where(Person.class).equalTo("ID", visit.getPerson().getID()).findFirst();

                    // For a person already stored, the stored object is linked to the visit and
                    // only its inactive flag is updated from the response.
                    if (savedPerson != null) {
                        visit.setPerson(savedPerson);
                        savedPerson.setInactive(vilande);

                    } else {
                        // For a person not yet stored, each of its locks is linked to it: a stored
                        // lock gets the person added, and an unstored lock has its TBDN pointed
                        // back at the lock before the person is added.
                        if (visit.getPerson() != null) {
                            if (visit.getPerson().getLocks() != null) {
                                for (LockInfo lockInfo : visit.getPerson().getLocks()) {
                                    LockInfo l = realm.where(LockInfo.class).equalTo("DeviceAddress", lockInfo.getDeviceAddress()).findFirst();
                                    if (l != null) {
                                        l.getPersons().add(visit.getPerson());
                                    } else {
                                        lockInfo.getTBDN().setLock(lockInfo);
                                        lockInfo.getPersons().add(visit.getPerson());
                                    }
                                }
                            }
                        }
                    }

                    // Keeps the department's inactive list in step with the flag: the person is
                    // added when inactive and removed when active.
                    if (department != null) {
                        if (vilande) {
                            department.getInactives().add(visit.getPerson());
                        } else {
                            department.getInactives().remove(visit.getPerson());
                        }
                    }

                    // Upserting the visit also writes the objects it references, including a
                    // person that was not stored before.
                    realm.copyToRealmOrUpdate(visit);
                }
            }

            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    /**
     * Upserts every received LSS work type, and entries missing from the response are not removed.
     */
    public void saveLssWorkTypesList(LssWorkTypesListDto lssWorkTypesList) {
        Realm realm = mRealmFactory.getSessionRealm();

        realm.beginTransaction();

        for (LssWorkTypeDto lt : lssWorkTypesList.lssWorkTypes) {
            realm.copyToRealmOrUpdate(RestMapper.toLssWorkItem(lt));
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Written to the app Realm through appTransaction rather than to the session Realm.
     */
    public void saveFirmware(FirmwareVersionDto firmwareVersionDto) {
        mRealmFactory.appTransaction(realm -> realm.copyToRealmOrUpdate(RestMapper.toRealmObject(firmwareVersionDto)));
    }

    /**
     * Replaces all colleague rows; the delete and the inserts run in one session transaction, so
     * the delete is stored only together with the new rows.
     */
    public void saveColleagueInfoList(List<ColleagueDto> colleagueDtos) {
        mRealmFactory.sessionTransaction(realm -> {
            realm.delete(ColleagueInfo.class);

            for (ColleagueDto colleagueDto : colleagueDtos) {
                realm.copyToRealmOrUpdate(RestMapper.toRealmObject(colleagueDto));
            }
        });
    }

    /**
     * Stores each alarm stamped with dm80uuid and the current time in milliseconds. When the alarm
     * names a person with an id, that person and each of its locks are upserted first, each lock
     * linked only to that person with no recommended versions or department; otherwise the alarm
     * is stored with a null person.
     */
    public void saveAlarm(List<? extends AlarmDto> alarmDtos, String dm80uuid) {
        Realm realm = mRealmFactory.getSessionRealm();
        realm.beginTransaction();

        for (AlarmDto alarmDto : alarmDtos) {
            Person person = null;

            if (alarmDto.personInfo != null && alarmDto.personInfo.id != null) {
                PersonDto receivedPerson = alarmDto.personInfo;

                person = realm.copyToRealmOrUpdate(RestMapper.toRealmObject(receivedPerson));

                if (receivedPerson.locks != null) {
                    for (LockDto l : receivedPerson.locks) {

                        RealmList<Person> persons = new RealmList<>();
                        persons.add(person);

                        realm.copyToRealmOrUpdate(RestMapper.toRealmObject(l, null, null, null, persons, null));
                    }
                }
            }

            realm.copyToRealmOrUpdate(new Alarm(alarmDto, person, dm80uuid, System.currentTimeMillis()));
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces the whole alarm log with the received entries in one transaction.
     */
    public void saveAlarmLogList(List<AlarmLogDto> alarmLogDtos) {
        mRealmFactory.sessionTransaction(realm -> {
            realm.delete(AlarmLogEntry.class);

            for (AlarmLogDto alarmLogDto : alarmLogDtos) {
                realm.copyToRealmOrUpdate(RestMapper.toRealmObject(alarmLogDto));
            }
        });
    }

    /**
     * Upserts the received chat messages after removing the stored ones with a negative Id, then
     * counts unseen messages from senders other than personnelId and notifies only for senders
     * whose count has changed.
     */
    public void saveChatHistory(List<ChatMessageDto> messageDtos, String personnelId) {
        mRealmFactory.sessionTransaction(realm -> {

            realm.where(ChatMessage.class).lessThan("Id", 0).findAll().deleteAllFromRealm();

            for (ChatMessageDto chatMessageDto : messageDtos) {
                realm.copyToRealmOrUpdate(RestMapper.toRealmObject(chatMessageDto));
            }

            // Messages the current user sent are excluded, so only unseen messages from others are
            // counted.
            RealmResults<ChatMessage> listOfUnseenMessage = realm.where(ChatMessage.class)
                    .notEqualTo("FromPersonnelId", personnelId)
                    .equalTo("Seen", false).findAll();

            Map<String, Integer> mapOfNewUnseen = handleNewUnseen(realm, listOfUnseenMessage);

            if (!mapOfNewUnseen.isEmpty()) {
                // The notification lists only colleagues whose unseen count changed, not every
                // colleague with unseen messages.
                mNotificationManager.showChatNotification(getColleaguesThatHasUnseenMessagesWith(realm, mapOfNewUnseen));
            }
        });
    }

    /**
     * Compares each sender's current unseen count with its stored ChatMessageUnseen row and saves
     * and returns the ones that differ. For example, a stored 2 and a new 3 for A is saved and
     * reported, a stored 1 and a new 1 for B is skipped, and C with no stored row is reported.
     * Senders with no unseen messages are not in the map, so their stored rows are left as they
     * are.
     */
    private Map<String, Integer> handleNewUnseen(Realm realm, RealmResults<ChatMessage> all) {
        Map<String, Integer> mapOfAllUnseen = getMapOfUnseen(all);
        Map<String, Integer> mapOfNewUnseen = new HashMap<>();

        for (String id : mapOfAllUnseen.keySet()) {
            ChatMessageUnseen unseen = realm.where(ChatMessageUnseen.class).equalTo("FromPersonnelId", id).findFirst();
            Integer newCount = mapOfAllUnseen.get(id);

            if (unseen != null && unseen.getCount() == newCount) {
                // Unseen count unchanged, nothing new to report
            } else {
                realm.copyToRealmOrUpdate(new ChatMessageUnseen(id, newCount));
                mapOfNewUnseen.put(id, newCount);
            }
        }
        return mapOfNewUnseen;
    }

    /**
     * Matches each sender id against ColleagueInfo.PersonnelCode, and senders without a colleague
     * row are left out of the result.
     */
    private List<ColleagueInfo> getColleaguesThatHasUnseenMessagesWith(Realm realm, Map<String, Integer> mapOfNewUnseen) {
        List<ColleagueInfo> res = new ArrayList<>();
        for (String personId : mapOfNewUnseen.keySet()) {
            ColleagueInfo colleagueInfo = realm.where(ColleagueInfo.class).equalTo("PersonnelCode", personId).findFirst();

            if (colleagueInfo != null) {
                res.add(colleagueInfo);
            }
        }
        return res;
    }

    /**
     * Counts messages per sender id; three messages from A and one from B give {A=3, B=1}.
     */
    private Map<String, Integer> getMapOfUnseen(RealmResults<ChatMessage> all) {
        Map<String, Integer> map = new HashMap<>();
        for (ChatMessage chatMessage : all) {
            Integer count = map.get(chatMessage.getFromPersonnelId());

            if (count == null) {
                map.put(chatMessage.getFromPersonnelId(), 1);
            } else {
                map.put(chatMessage.getFromPersonnelId(), count + 1);
            }
        }

        return map;
    }
}
