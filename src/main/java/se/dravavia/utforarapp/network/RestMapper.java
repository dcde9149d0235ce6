/*
 * Converts REST transfer objects into Realm model objects for local storage, and turns a few local
 * models (actions, LSS shifts) back into transfer objects for upload. Every method is static and
 * stateless; nested objects are built by chaining the overloaded toRealmObject methods, so mapping
 * a visit also maps its person, that person's relatives, health keywords, granted services and LSS
 * schedule. The list helpers return null for a null input list instead of an empty list, so an
 * absent list stays distinguishable from an empty one. Parse failures are either thrown to the
 * caller or, for LSS shifts, logged and skipped.
 */
package se.dravavia.utforarapp.network;

import android.text.TextUtils;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.AlarmLogEntry;
import se.dravavia.utforarapp.data.models.Attachment;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.data.models.CoWorkerInfo;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.FirmwareVersion;
import se.dravavia.utforarapp.data.models.HealthInformationKeyWord;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.LssPlannedShift;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.data.models.NextPlannedVisitInfo;
import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.PerformerRelay;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.data.models.PersonnelInfo;
import se.dravavia.utforarapp.data.models.RealmModule;
import se.dravavia.utforarapp.data.models.RealmRole;
import se.dravavia.utforarapp.data.models.Relative;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.ScheduledService;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.data.models.ServiceId;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.models.VisitStatusUtil;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.PerformedActionReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.DepartmentReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ModuleType;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.RoleType;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.actiondata.services.ServiceDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActivityDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.CoWorkerDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.HealtInformationKeyWordDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ItemDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LssWorkTypeDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.NextPlannedVisitDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PerformerRelayDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.RelativeDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ScheduledServiceDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ShiftDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ShiftTypeDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.TBDNDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.VisitDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.WorkTimeDto;

import timber.log.Timber;

/**
 * Handles mapping between DTOs and Realm objects
 */
public class RestMapper {

    /**
     * Builds a complete Person, including every nested list, from one PersonDto. firstName and
     * lastName must be non-null because both are trimmed unconditionally.
     */
    public static Person toRealmObject(PersonDto personDto) {
        Person person = new Person();

        person.setID(personDto.id);
        person.setSSN(personDto.ssn);
        // Alarm codes are flattened into one comma-separated string; see getAlarmCodeString for
        // the joining rule.
        person.setAlarmCode(getAlarmCodeString(personDto));
        // The full name joins the trimmed parts with a single space, so "  A " and "B " give "A
        // B".
        person.setName(personDto.firstName.trim() + " " + personDto.lastName.trim());
        person.setFirstName(personDto.firstName.trim());
        person.setLastName(personDto.lastName.trim());
        person.setPhoneNo(personDto.phoneNo);
        person.setMobilePhone(personDto.mobilePhone);
        person.setCallbackNumber(personDto.callbackNumber);
        person.setHealthInformation(healtInformationKeyWordsToRealmList(personDto.healthInformation));

        // Address, door and key fields are stored as "" instead of null, so readers of these
        // fields get a non-null string.
        person.setAddress(emptyOrDefault(personDto.address));
        person.setZipCode(emptyOrDefault(personDto.zipCode));
        person.setCity(emptyOrDefault(personDto.city));
        person.setDoorCode(emptyOrDefault(personDto.doorCode));
        person.setKeyInfo(emptyOrDefault(personDto.keyInfo));

        person.setRouteDescription(personDto.routeDescription);

        person.setRFID(personDto.rfid);
        person.setHasNotes(personDto.hasNotes);

        person.setHasRelay(personDto.hasRelay);
        person.setInactive(personDto.isInactive);
        person.setHasCamera(personDto.hasCamera);
        // The server flag is inverted: showAllServices true means the person is not limited to
        // granted services.
        person.setShowOnlyGrantedServices(!personDto.showAllServices);
        person.setRelatives(relativesToRealmList(personDto.relatives));
        person.setGrantedServices(grantedServicesToRealmList(personDto.grantedServices));
        person.setRFIDSecond(personDto.rfid2);
        // Shifts whose dates fail to parse are dropped inside lssScheduleToRealmList, so this list
        // can be shorter than the server's schedule.
        person.setLssSchedule(lssScheduleToRealmList(personDto.lssSchedule));

        return person;
    }

    /**
     * Turns null into the empty string and passes every other value through unchanged, including
     * "".
     */
    private static String emptyOrDefault(String input) {
        return (input == null) ? "" : input;
    }

    /**
     * Returns null rather than an empty list when the DTO has no relatives list, keeping "missing"
     * separate from "none". Order follows the input list.
     */
    private static RealmList<Relative> relativesToRealmList(List<RelativeDto> relativeDtoList) {
        if (relativeDtoList == null)
            return null;

        RealmList<Relative> relatives = new RealmList<>();
        for (RelativeDto relativeDto : relativeDtoList) {
            relatives.add(toRealmObject(relativeDto));
        }
        return relatives;
    }

    /**
     * Same null-preserving rule as the relatives helper; each keyword DTO becomes one
     * HealthInformationKeyWord in input order.
     */
    private static RealmList<HealthInformationKeyWord> healtInformationKeyWordsToRealmList(List<HealtInformationKeyWordDto> healthInformationDtoList) {
        if (healthInformationDtoList == null) {
            return null;
        }

        RealmList<HealthInformationKeyWord> healthInformationList = new RealmList<>();

        for(HealtInformationKeyWordDto healtInformationKeyWordDto : healthInformationDtoList) {
            healthInformationList.add(toRealmObject(healtInformationKeyWordDto));
        }

        return healthInformationList;
    }
    /**
     * Wraps each raw service ID string in a ServiceId so the IDs can be held in a RealmList; null
     * input gives null.
     */
    private static RealmList<ServiceId> grantedServicesToRealmList(List<String> grantedServiceIDs) {
        if(grantedServiceIDs == null) {
            return null;
        }

        RealmList<ServiceId> grantedServices = new RealmList<>();

        for(String id : grantedServiceIDs) {
            grantedServices.add(new ServiceId(id));
        }

        return grantedServices;
    }

    /**
     * Flattens the schedule grouped by shift type into one list in which each planned shift
     * carries its own type string.
     */
    private static RealmList<LssPlannedShift> lssScheduleToRealmList(List<ShiftTypeDto> lssScheduleDtos) {
        if(lssScheduleDtos == null) {
            return null;
        }

        RealmList<LssPlannedShift> lssSchedule = new RealmList<>();

        // Loop all schedule type DTOs
        for(ShiftTypeDto lssScheduleDto : lssScheduleDtos) {
            // For each type: Loop and add all planned shifts
            for(ShiftDto shiftDto : lssScheduleDto.shifts) {
                // A bad date only skips that one shift; the loop goes on, so one malformed entry
                // does not discard the whole schedule.
                try {
                    lssSchedule.add(toRealmObject(shiftDto, lssScheduleDto.type));
                } catch (ParseException ex) {
                    Timber.e(ex, "Could not add LssPlannedShift because of incorrect date format");
                }
            }
        }

        return lssSchedule;
    }

    /**
     * Parses the shift's from and to strings into Dates and tags the shift with the type it was
     * grouped under. Throws ParseException if either string does not match the pattern.
     */
    private static LssPlannedShift toRealmObject(ShiftDto shiftDto, String type) throws ParseException {
        LssPlannedShift shift = new LssPlannedShift();
        // mSimpleDateFormat is a string holding the pattern of the incoming date format
        String mSimpleDateFormat = "yyyy-MM-dd'T'HH:mm:ssZ";

        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers. The Z pattern letter expects a numeric zone offset such as +0100 after the
        // seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mSimpleDateFormat);

        shift.setFrom(simpleDateFormat.parse(shiftDto.from));
        // If only the to value is malformed, the exception is still thrown, and the caller
        // discards the shift even though from parsed.
        shift.setTo(simpleDateFormat.parse(shiftDto.to));
        shift.setType(type);
        return shift;
    }

    /**
     * Joins the alarm codes with ", ". A null or empty list gives "".
     */
    private static String getAlarmCodeString(PersonDto personDtoDto) {
        StringBuilder alarmCodeBuilder = new StringBuilder();
        String delimiter = ", ";
        if (personDtoDto.alarmCodes != null) {
            for (String alarmCode : personDtoDto.alarmCodes) {
                alarmCodeBuilder.append(alarmCode);
                alarmCodeBuilder.append(delimiter);
            }

            // Each code is followed by the delimiter, so the trailing one is cut off. For
            // ["A","B"] the builder holds "A, B, " (6 chars), and shortening by 2 leaves "A, B".
            if (alarmCodeBuilder.length() > 0) {
                alarmCodeBuilder.setLength(alarmCodeBuilder.length() - delimiter.length());
            }
        }
        return alarmCodeBuilder.toString();
    }

    /**
     * Picks the lock's own location when it is non-empty, otherwise the first person's address,
     * otherwise "". persons must be non-null, since isEmpty is called on it.
     */
    private static String getLockLocationFromDto(LockDto lockDto, List<Person> persons) {
        String locationToReturn = "";
        if(!TextUtils.isEmpty(lockDto.location)) {
            locationToReturn = lockDto.location;
        } else if(!persons.isEmpty()) {
            String location = persons.get(0).getAddress();
            if(!TextUtils.isEmpty(location)) {
                locationToReturn = location;
            }
        }

        return locationToReturn;
    }

    /**
     * Builds a LockInfo and keeps the given persons list and department by reference. Of the three
     * recommended firmware versions, it stores only the one that matches the lock kind.
     */
    public static LockInfo toRealmObject(LockDto dto,
                                         String recommendedAceVersion,
                                         String recommendedBtVersion,
                                         String recommendedMiniVersion,
                                         RealmList<Person> persons,
                                         Department department) {
        LockInfo realmDto = new LockInfo();
        // The device address is uppercased so it is always stored in one letter case; the TBDN
        // address gets the same treatment.
        realmDto.setDeviceAddress(dto.deviceAddress.toUpperCase());
        realmDto.setSerialNumber(dto.serialNumber);
        realmDto.setDeviceName(emptyOrDefault(dto.deviceName));
        realmDto.setDeviceType(dto.deviceType);
        realmDto.setDescription(emptyOrDefault(dto.description));
        realmDto.setLocation(getLockLocationFromDto(dto, persons));
        // The battery status is carried across to the other enum by constant name, so each DTO
        // status name must exist in that enum or valueOf throws IllegalArgumentException.
        realmDto.setBattStatus(se.dravavia.android.network.dtos.LockDto.BatteryStatus.valueOf(dto.battStatus.toString()));
        realmDto.setBattLevel(dto.battLevel);
        realmDto.setBattLowLevel(dto.battLowLevel);
        // A lock without a TBDN stores null rather than an empty TBDN.
        realmDto.setTBDN(dto.tbdn != null ? toRealmObject(dto.tbdn) : null);
        realmDto.setInstallationType(dto.installationType);
        realmDto.setInstalledFirmwareVersion(emptyOrDefault(dto.firmwareVersion));
        realmDto.setDepartment(department);
        realmDto.setPersons(persons);

        // The checks run in order mini, then ACE, then BT, and the first match wins. If the lock
        // is none of these, no recommended firmware version is set.
        if(dto.isMiniLock()) {
            realmDto.setRecommendedFirmwareVersion(emptyOrDefault(recommendedMiniVersion));
        } else if (dto.isAceLock()) {
            realmDto.setRecommendedFirmwareVersion(emptyOrDefault(recommendedAceVersion));
        } else if (dto.isBtLock()) {
            realmDto.setRecommendedFirmwareVersion(emptyOrDefault(recommendedBtVersion));
        }

        return realmDto;
    }

    /**
     * Copies a relative's name, description and phone numbers as given, with no null replacement.
     */
    private static Relative toRealmObject(RelativeDto relativeDto) {
        Relative realmDto = new Relative();
        realmDto.setName(relativeDto.name);
        realmDto.setDesc(relativeDto.desc);
        realmDto.setPhone(relativeDto.phone);
        realmDto.setMobile(relativeDto.mobile);
        return realmDto;
    }

    /**
     * Copies the keyword id, name, position and value of one health information entry unchanged.
     */
    private static HealthInformationKeyWord toRealmObject(HealtInformationKeyWordDto healtInformationKeyWordDto) {
        HealthInformationKeyWord realmDto = new HealthInformationKeyWord();

        realmDto.setKeywordId(healtInformationKeyWordDto.keywordId);
        realmDto.setName(healtInformationKeyWordDto.name);
        realmDto.setPosition(healtInformationKeyWordDto.position);
        realmDto.setValue(healtInformationKeyWordDto.value);

        return realmDto;
    }

    /**
     * Maps a TBDN record. The validity bounds are copied as given in seconds, and the address is
     * uppercased like the lock address.
     */
    public static TBDN toRealmObject(TBDNDto tbdnDto) {
        TBDN realmDto = new TBDN();
        realmDto.setKey(tbdnDto.tbdnk);
        realmDto.setAddress(tbdnDto.address.toUpperCase());
        realmDto.setValidFromSeconds(tbdnDto.validFromSeconds);
        realmDto.setValidUntilSeconds(tbdnDto.validUntilSeconds);
        return realmDto;
    }

    /**
     * Turns a generic id/name item into a Parameter whose type the caller supplies, so one
     * Parameter table can hold items from several lists.
     */
    public static Parameter toParameter(ItemDto itemDto, String type) {
        Parameter realmDto = new Parameter();
        realmDto.setId(itemDto.id);
        realmDto.setText(itemDto.name);
        realmDto.setType(type);
        return realmDto;
    }

    /**
     * LSS work types go into the same Parameter store under the fixed type "WORKTYPELIST". The
     * equivalent value is kept as its String.valueOf text in the value field.
     */
    public static Parameter toLssWorkItem(LssWorkTypeDto lssWorkTypeDto) {
        Parameter realmDto = new Parameter();
        realmDto.setId(lssWorkTypeDto.id);
        realmDto.setText(lssWorkTypeDto.name);
        realmDto.setValue(String.valueOf(lssWorkTypeDto.equivalentValue));
        realmDto.setType("WORKTYPELIST");
        return realmDto;
    }

    /**
     * Maps a service definition. A null itemCount becomes 0, and defaultTime becomes an integer
     * number of units taken from the leading part of the server string.
     */
    public static Service toService(ServiceDto serviceDto) {
        Service realmDto = new Service();
        realmDto.setId(serviceDto.id);
        realmDto.setAutoJournal(serviceDto.autoJournal);
        realmDto.setText(serviceDto.name);
        realmDto.setType(serviceDto.type);
        realmDto.setSubType(serviceDto.subType);
        realmDto.setFixedTime(serviceDto.fixedTime);

        realmDto.setItemCount(serviceDto.itemCount == null ? 0 : serviceDto.itemCount);

        String defaultTime = serviceDto.defaultTime;
        if (!TextUtils.isEmpty(defaultTime)) {
            // Keep only the part before the first separator character
            defaultTime = defaultTime.split("[,;.:\\*]")[0];
        }
        realmDto.setDefaultTime(!TextUtils.isEmpty(defaultTime) ? Integer.parseInt(defaultTime) : 0);

        return realmDto;
    }

    /**
     * The record id is the work start time in epoch milliseconds, so two schedules with the same
     * start map to the same id.
     */
    public static PersonnelInfo toRealmObject(PersonnelSchedule personnelSchedule) {
        PersonnelInfo realmDto = new PersonnelInfo();
        realmDto.setId(personnelSchedule.workStartTime.getTime());
        realmDto.setWorkStart(personnelSchedule.workStartTime);
        realmDto.setWorkStop(personnelSchedule.workStopTime);
        return realmDto;
    }

    /**
     * Copies a personnel activity: name, description, start, duration, travel mode, both IDs and
     * extra info.
     */
    public static PersonnelActivity toRealmObject(ActivityDto activityDto) {
        PersonnelActivity realmDto = new PersonnelActivity();
        realmDto.setActivityName(activityDto.name);
        realmDto.setDescription(activityDto.description);
        realmDto.setStartDateTime(activityDto.startTime);
        realmDto.setDuration(activityDto.duration);
        realmDto.setTravelMode(activityDto.travelMode);
        realmDto.setActivityID(activityDto.id);
        realmDto.setInstanceID(activityDto.instanceID);
        realmDto.setInfo(activityDto.info);
        return realmDto;
    }

    /**
     * Maps a scheduled visit and its whole person graph by going through the PersonDto mapper, so
     * every rule of that mapper, non-null names included, applies here too.
     */
    public static ScheduleVisit toRealmObject(VisitDto visitDto) {
        ScheduleVisit realmDto = new ScheduleVisit();
        realmDto.setPerson(toRealmObject(visitDto.person));
        realmDto.setVisitName(visitDto.visitName);
        realmDto.setDepartmentId(visitDto.departmentGuid);
        realmDto.setDescription(visitDto.description);
        realmDto.setStartDateTime(visitDto.startDateTime);
        realmDto.setDuration(visitDto.duration);
        realmDto.setVisitID(visitDto.visitID);
        realmDto.setNote(visitDto.note);
        realmDto.setTravelMode(visitDto.travelMode);
        // The next planned visit and the coworker are optional, and each is left null when the
        // server omits it.
        realmDto.setNextPlannedVisit(visitDto.nextPlannedVisit != null ? toRealmObject(visitDto.nextPlannedVisit) : null);
        realmDto.setCoWorker(visitDto.coWorker != null ? toRealmObject(visitDto.coWorker) : null);
        // A null service list stays null; otherwise each scheduled service is mapped in order.
        realmDto.setScheduledServiceList(scheduledServiceToRealmList(visitDto.serviceList));
        realmDto.setInactive(visitDto.personInactive);
        realmDto.setStatus(visitDto.status);
        return realmDto;
    }

    /**
     * Copies the time, name and personnel of the visit that follows this one.
     */
    private static NextPlannedVisitInfo toRealmObject(NextPlannedVisitDto nextPlannedVisitDto) {
        NextPlannedVisitInfo realmDto = new NextPlannedVisitInfo();
        realmDto.setDateTime(nextPlannedVisitDto.dateTime);
        realmDto.setVisitName(nextPlannedVisitDto.visitName);
        realmDto.setPersonnel(nextPlannedVisitDto.personnel);
        return realmDto;
    }

    /**
     * Copies coworker details, including the flag that tells whether this is the main visit.
     */
    private static CoWorkerInfo toRealmObject(CoWorkerDto coWorkerDto) {
        CoWorkerInfo realmDto = new CoWorkerInfo();
        realmDto.setDateTime(coWorkerDto.dateTime);
        realmDto.setPersonnel(coWorkerDto.personnel);
        realmDto.setPhone(coWorkerDto.phone);
        realmDto.setMainVisit(coWorkerDto.mainVisit);
        return realmDto;
    }

    /**
     * Null input gives null; otherwise the result has one ScheduledService per DTO, in order.
     */
    private static RealmList<ScheduledService> scheduledServiceToRealmList(List<ScheduledServiceDto> scheduledServiceDtos) {
        if (scheduledServiceDtos == null) {
            return null;
        }

        RealmList<ScheduledService> services = new RealmList<>();
        for (ScheduledServiceDto scheduledServiceDto : scheduledServiceDtos) {
            services.add(toRealmObject(scheduledServiceDto));
        }
        return services;
    }

    /**
     * A null itemCount is stored as 0, the same default that toService uses.
     */
    private static ScheduledService toRealmObject(ScheduledServiceDto scheduledServiceDto) {
        ScheduledService realmDto = new ScheduledService();
        realmDto.setType(scheduledServiceDto.type);
        realmDto.setSubType(scheduledServiceDto.subType);
        realmDto.setServiceID(scheduledServiceDto.serviceID);
        realmDto.setServiceName(scheduledServiceDto.serviceName);
        realmDto.setAutoJournal(scheduledServiceDto.autoJournal);
        realmDto.setItemCount(scheduledServiceDto.itemCount == null ? 0 : scheduledServiceDto.itemCount);
        return realmDto;
    }

    /**
     * The server GUID becomes the message id, and the attachment is referenced only by id and
     * type, not embedded.
     */
    public static Message toRealmObject(MessageDto messageDto) {
        Message message = new Message();
        message.setId(messageDto.guid);
        message.setRead(messageDto.read);
        message.setSentDate(messageDto.date);
        message.setFrom(messageDto.from);
        message.setSubject(messageDto.subject);
        message.setBody(messageDto.body);
        message.setAttachmentId(messageDto.attachmentId);
        message.setAttachmentType(messageDto.attachmentType);
        return message;
    }

    /**
     * The attachment ID comes from the caller, not the DTO. The downloaded date is the device time
     * at mapping, not a server value.
     */
    public static Attachment toRealmObject(AttachmentDto attachmentDto, String attachmentId) {
        Attachment attachment = new Attachment();
        attachment.setAttachmentID(attachmentId);
        attachment.setContentType(attachmentDto.contentType);
        attachment.setData(attachmentDto.data);
        attachment.setMD5(attachmentDto.md5);
        attachment.setLength(attachmentDto.length);
        attachment.setDownloadedDate(new Date());
        return attachment;
    }

    public static FirmwareVersion toRealmObject(FirmwareVersionDto firmwareVersionDto) {
        FirmwareVersion realmDto = new FirmwareVersion();
        // The checksum arrives as text and is parsed to int, so a non-numeric or out-of-range
        // value throws NumberFormatException.
        realmDto.setChecksum(Integer.parseInt(firmwareVersionDto.checksum));
        realmDto.setData(firmwareVersionDto.data);
        realmDto.setDataLength(firmwareVersionDto.dataLength);
        realmDto.setDecodedDataLength(firmwareVersionDto.decodedDataLength);
        realmDto.setVersion(firmwareVersionDto.version);
        return realmDto;
    }

    /**
     * Ties a performer relay entry to the person it was fetched for, using the caller's personId.
     */
    public static PerformerRelay toRealmObject(PerformerRelayDto performerRelayDto, String personId) {
        PerformerRelay performerRelay = new PerformerRelay();
        performerRelay.setPersonId(personId);
        performerRelay.setCreated(performerRelayDto.created);
        performerRelay.setText(performerRelayDto.text);
        performerRelay.setFrom(performerRelayDto.from);
        performerRelay.setId(performerRelayDto.id);
        performerRelay.setAttachmentId(performerRelayDto.attachmentId);
        performerRelay.setAttachmentType(performerRelayDto.attachmentType);
        return performerRelay;
    }

    /**
     * The server note id becomes the primary key, and personId links the note to its person.
     */
    public static Note toRealmObject(NoteDto noteDto, String personId) {
        Note note = new Note();
        note.setPrimaryKey(noteDto.id);
        note.setPersonId(personId);
        note.setTime(noteDto.time);
        note.setText(noteDto.text);
        note.setPersonnel(noteDto.personnel);
        return note;
    }

    /**
     * Maps a colleague entry. The state code is translated with toClientState; every other field
     * is copied.
     */
    public static ColleagueInfo toRealmObject(ColleagueDto colleagueDto) {
        final ColleagueInfo realmDto = new ColleagueInfo();
        realmDto.setPersonnelCode(colleagueDto.personnelCode);
        realmDto.setName(colleagueDto.name);
        realmDto.setPhone(colleagueDto.phone);
        realmDto.setPresence(colleagueDto.presence);
        realmDto.setPresenceTime(colleagueDto.presenceTime);
        realmDto.setState(toClientState(colleagueDto.state));
        realmDto.setDepartmentUuid(colleagueDto.departmentUuid);
        realmDto.setDepartmentName(colleagueDto.departmentName);
        return realmDto;
    }

    /**
     * Converts local actions to upload DTOs one by one, keeping the input order.
     */
    public static List<ActionDto> actionsToDto(List<Action> actions) {
        List<ActionDto> actionList = new LinkedList<ActionDto>();

        for (Action a : actions) {
            actionList.add(toDto(a));
        }

        return actionList;
    }

    /**
     * Builds one WorkTimeDto per shift and gathers them in a HashSet. Whether equal shifts
     * collapse into one depends on WorkTimeDto's equals and hashCode, and the returned list
     * follows the set's iteration order, not the input order.
     */
    public static List<WorkTimeDto> lssShiftToDtos(List<LssShift> lssShifts) {
        Set<WorkTimeDto> workTimeSet = new HashSet<WorkTimeDto>();
        for(LssShift lssShift : lssShifts) {
            WorkTimeDto dto = new WorkTimeDto();
            dto.Start = lssShift.getFrom();
            dto.Stop = lssShift.getTo();
            dto.Type = lssShift.getTypeId();
            workTimeSet.add(dto);
        }

        // The list is only presized to the input count; its real length is the set size, which can
        // be smaller.
        List<WorkTimeDto> workTimeList = new ArrayList<WorkTimeDto>(lssShifts.size());
        workTimeList.addAll(workTimeSet);
        return workTimeList;
    }

    /**
     * Copies an alarm log entry: serial number, code, care taker, handled flag, received and
     * responded times, responder and type.
     */
    public static AlarmLogEntry toRealmObject(AlarmLogDto alarmLogDto) {
        AlarmLogEntry realmDto = new AlarmLogEntry();
        realmDto.setAlarmSerialNumber(alarmLogDto.alarmSerialNumber);
        realmDto.setAlarmCode(alarmLogDto.alarmCode);
        realmDto.setCareTaker(alarmLogDto.careTaker);
        realmDto.setAlarmHandled(alarmLogDto.alarmHandled);
        realmDto.setAlarmReceivedTime(alarmLogDto.alarmReceivedTime);
        realmDto.setAlarmRespondedName(alarmLogDto.alarmRespondedName);
        realmDto.setAlarmRespondedTime(alarmLogDto.alarmRespondedTime);
        realmDto.setAlarmType(alarmLogDto.alarmType);
        return realmDto;
    }

    // Maps the server's colleague state to the client's state value
    private static int toClientState(int state) {
        // Explicit mapping: 1 to 0, 2 to 1, 3 to 3. Any other value, 0 or negatives included,
        // falls to 2.
        switch (state) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Builds the upload form of one action. Service ID, done flag and exception ID are always
     * sent; count and time only in some cases.
     */
    private static ActionDto toDto(Action a) {
        ActionDto actionDto = new ActionDto();
        actionDto.serviceTypeID = a.getServiceID();
        actionDto.done = a.isDone();
        actionDto.exceptionID = a.getExceptionID();
        // Count and time are sent only for a manually selected action with no exception ID, and
        // each only when positive. Otherwise they keep the ActionDto defaults; for example count 0
        // with time 10 sends only time 10.
        if (TextUtils.isEmpty(actionDto.exceptionID)
                && a.isManualSelection()) {
            if (a.getCount() > 0) {
                actionDto.count = a.getCount();
            }
            if (a.getTime() > 0) {
                actionDto.time = a.getTime();
            }
        }
        return actionDto;
    }

    /**
     * Fills in the Visit passed by the caller and returns that same object, so the caller must
     * supply a Visit instance. The given actions are copied into a new RealmList attached to it.
     */
    public static se.dravavia.utforarapp.data.models.Visit fromHistoryVisitToRealmObject(VisitReceivedData visitReceivedData, se.dravavia.utforarapp.data.models.Visit visit, List<Action> actions) throws ParseException {
        RealmList<Action> actionRealmList = new RealmList<>();
        actionRealmList.addAll(actions);
        visit.setActions(actionRealmList);
        visit.setEndDate(visitReceivedData.actualStopTime);
        visit.setExceptionId(visitReceivedData.exceptionId);
        visit.setExceptionReason(visitReceivedData.exceptionText);
        // The done flag is derived from the status code by VisitStatusUtil, and the raw status is
        // stored next to it.
        visit.setDone(VisitStatusUtil.getDoneFromStatus(visitReceivedData.status));
        visit.setStatus(visitReceivedData.status);
        // Visits read from history are always marked as not planned.
        visit.setIsPlanned(false);
        visit.setName(visitReceivedData.name);
        visit.setStartDate(visitReceivedData.actualStartTime);
        visit.setApproved(visitReceivedData.approved);
        // The server's locked flag is stored as the visit's attested state.
        visit.setAttested(visitReceivedData.locked);
        visit.setDepartment(visitReceivedData.departmentId);
        return visit;
    }

    /**
     * Maps a department with its roles and modules, each stored as the text of the enum value.
     */
    public static Department toRealmObject(DepartmentReceivedData departmentReceivedData) {
        Department department = new Department();
        department.setId(departmentReceivedData.guid);
        department.setName(departmentReceivedData.name);
        department.setRoles(roleToRealmList(departmentReceivedData.roles));
        department.setModules(moduleToRealmList(departmentReceivedData.modules));
        return department;
    }

    /**
     * Null entries in the module list are skipped, so the result can be shorter than the input; a
     * null list gives null.
     */
    private static RealmList<RealmModule> moduleToRealmList(List<ModuleType> roleTypes) {
        if (roleTypes == null) {
            return null;
        }

        RealmList<RealmModule> roles = new RealmList<>();
        for (ModuleType module : roleTypes) {
            if (module == null) {
                continue;
            }
            final RealmModule realmModule = new RealmModule();
            realmModule.setModule(module.toString());
            roles.add(realmModule);
        }
        return roles;    }

    /**
     * Same rule as for modules: null role entries are skipped, and each RoleType is stored by its
     * toString text.
     */
    private static RealmList<RealmRole> roleToRealmList(List<RoleType> roleTypes) {
        if (roleTypes == null) {
            return null;
        }

        RealmList<RealmRole> roles = new RealmList<>();
        for (RoleType roleType : roleTypes) {
            if (roleType == null) {
                continue;
            }
            final RealmRole realmRole = new RealmRole();
            realmRole.setRole(roleType.toString());
            roles.add(realmRole);
        }
        return roles;
    }


    /**
     * Maps performed history actions to Action objects in input order. The input list must be
     * non-null.
     */
    public static List<Action> fromHistoryActionsToRealmActions(List<PerformedActionReceivedData> performedActionsReceivedData) {
        List<Action> actions = new ArrayList<>();
        for (PerformedActionReceivedData performedActionReceivedData : performedActionsReceivedData)
            actions.add(toRealmAction(performedActionReceivedData));
        return actions;
    }

    /**
     * Builds an Action from a performed history entry with planned set to false.
     */
    private static Action toRealmAction(PerformedActionReceivedData performedActionReceivedData) {
        Action action = new Action();
        action.setActionID(performedActionReceivedData.actionID);
        action.setName(performedActionReceivedData.serviceTypeName);
        action.setCount(performedActionReceivedData.count);
        // setDone is called twice, so the value stored is the server's done flag set further down.
        action.setDone(true);
        action.setPlanned(false);
        action.setServiceID(performedActionReceivedData.serviceTypeID);
        action.setTime(performedActionReceivedData.time);
        // An action counts as time-based when its count is 0; for example count 0 with time 15 is
        // stored as a time selection of 15.
        action.setTimeSelection(performedActionReceivedData.count == 0);
        action.setDone(performedActionReceivedData.done);
        return action;
    }

    /**
     * Copies a chat message: sender, recipient, body, id, sequence number, time and seen flag.
     */
    public static ChatMessage toRealmObject(ChatMessageDto chatMessageDto) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setFromPersonnelId(chatMessageDto.fromPersonnelId);
        chatMessage.setToPersonnelId(chatMessageDto.toPersonnelId);
        chatMessage.setMessageBody(chatMessageDto.messageBody);
        chatMessage.setId(chatMessageDto.id);
        chatMessage.setSequenceNumber(chatMessageDto.sequenceNumber);
        chatMessage.setTime(chatMessageDto.time);
        chatMessage.setSeen(chatMessageDto.seen);
        return chatMessage;
    }
}
