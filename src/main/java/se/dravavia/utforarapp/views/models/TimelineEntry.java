/*
 * Builds one timeline row from an activity, a planned personnel activity, a scheduled visit, a
 * recorded visit, a patient schedule entry, or a bare shift or schedule marker. Each constructor
 * copies title, subtitle, status flags, travel mode and duration into public fields and picks
 * sortingDate, letting a non-null actual start replace the planned one. Entries sort by that date,
 * with markers ahead of activities and visits at the same instant. getTravelTime and isEnded both
 * measure from sortingDate plus durationMinutes.
 */
package se.dravavia.utforarapp.views.models;

import android.content.Context;

import java.util.Date;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Activity;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.models.VisitStatusUtil;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.utils.CalendarUtil;

public class TimelineEntry implements Comparable<TimelineEntry> {

    /**
     * The four values other than Activity and Visit count as schedule markers in isScheduleType
     * and compareTo.
     */
    public enum Type {
        /** Activity */
        Activity,
        /** Start work shift */
        WorkShiftStart,
        /** Stop work shift */
        WorkShiftStop,
        /** Start schedule */
        ScheduleStart,
        /** Stop schedule */
        ScheduleStop,
        /** Visit */
        Visit
    }

    public enum TravelMode
    {
        Car,
        Bike,
        Walk,
        None;

        /**
         * Maps the one-letter code from a source record; any other string gives None, and a null
         * code throws NullPointerException, because a switch on a String dereferences it.
         */
        public static TravelMode parseString(String TravelModeCode)
        {
            switch (TravelModeCode) {
                case "C":
                    return Car;
                case "B":
                    return Bike;
                case "W":
                    return Walk;
                default:
                    return None;
            }
        }
    }

    /**
     * With a linked PersonnelActivity the planned start, duration, travel mode and description
     * come from it; without one the subtitle is empty, travel mode is None and duration is shown
     * only once the activity is stopped.
     */
    public TimelineEntry(Activity activity) {
        ID = activity.getId();
        type = Type.Activity;
        title = activity.getName();

        isStarted = activity.isActivityStarted();
        isDone = activity.isActivityStopped();
        isClickable = true;

        PersonnelActivity personnelActivity = activity.getPersonnelActivity();

        if (personnelActivity != null) {
            sortingDate = personnelActivity.getStartDateTime();
            durationMinutes = personnelActivity.getDuration();
            travelMode = TravelMode.parseString(personnelActivity.getTravelMode());
            subTitle = personnelActivity.getDescription();
            showDuration = true;
        } else {
            subTitle = "";
            travelMode = TravelMode.None;
            showDuration = isDone;
        }

        // A non-null actual start replaces the planned start; if both are missing, sortingDate
        // stays at the epoch default.
        if (compareDate(activity.getStartDate())) {
            sortingDate = activity.getStartDate();
        }

        // For a stopped activity, the planned duration is overwritten by the span between the
        // recorded start and stop dates.
        if (isDone) {
            durationMinutes = CalendarUtil.minutesBetween(activity.getStartDate(), activity.getStopDate());
        }

        startTime = CalendarUtil.getFormatTime(sortingDate);
    }

    /**
     * A planned personnel activity is never started or done here, and it is clickable only when
     * getInfo() is false.
     */
    public TimelineEntry(PersonnelActivity personnelActivity) {
        ID = personnelActivity.getInstanceID();
        type = Type.Activity;
        title = personnelActivity.getActivityName();
        subTitle = personnelActivity.getDescription();
        sortingDate = personnelActivity.getStartDateTime();
        durationMinutes = personnelActivity.getDuration();
        showDuration = true;
        isStarted = false;
        isClickable = !personnelActivity.getInfo();
        isDone = false;
        startTime = CalendarUtil.getFormatTime(sortingDate);
        travelMode = TravelMode.parseString(personnelActivity.getTravelMode());
    }

    /**
     * Scheduled visits are always flagged planned; their done and skipped flags come from the
     * schedule status.
     */
    public TimelineEntry(ScheduleVisit scheduleVisit, Context context, DataManager dataManager) {
        ID = scheduleVisit.getVisitID();
        type = Type.Visit;
        title = scheduleVisit.getPerson().getName();
        // Must follow the title assignment, because setInactive appends its label to the current
        // title.
        setInactive(scheduleVisit, context);
        setDepartment(scheduleVisit.getDepartmentId(), dataManager);
        subTitle = scheduleVisit.getVisitName();
        sortingDate = scheduleVisit.getStartDateTime();
        durationMinutes = scheduleVisit.getDuration();
        showDuration = true;
        isStarted = false;
        isClickable = true;
        isDone = VisitStatusUtil.getDoneFromStatus(scheduleVisit.getStatus());
        // Both Skipped and Cancelled count as skipped.
        skipped = scheduleVisit.getStatus() == VisitStatusType.Skipped || scheduleVisit.getStatus() == VisitStatusType.Cancelled;
        startTime = CalendarUtil.getFormatTime(sortingDate);
        travelMode = TravelMode.parseString(scheduleVisit.getTravelMode());
        isDoubleStaffing = scheduleVisit.getCoWorker() != null;
        // Without a co-worker, isDoubleStaffingMain keeps its default of true.
        if (isDoubleStaffing) {
            isDoubleStaffingMain = scheduleVisit.getCoWorker().isMainVisit();
        }
        keyInfo = new KeyInfo(scheduleVisit.getPerson());
        planned = true;
    }

    /**
     * Recorded visit; planned is true only for the Planned status, unlike the schedule
     * constructor.
     */
    public TimelineEntry(Visit visit, Context context, DataManager dataManager) {
        ID = visit.getID();
        type = Type.Visit;
        approved = visit.isApproved();
        attested = visit.isAttested();

        // A non-grouped visit takes its title from the first person, so its person list must not
        // be empty; grouped visits get a fixed localized title and no inactive marker.
        if (!visit.isGroupedVisit()) {
            title = visit.getPersons().get(0).getName();
            setInactive(visit.getScheduleVisit(), context);
        } else {
            title = context.getString(R.string.grouped_visit);
        }
        setDepartment(visit.getDepartment(), dataManager);
        subTitle = visit.getName();
        isStarted = visit.isVisitStarted();
        isDone = visit.isDone();
        skipped = visit.getStatus() == VisitStatusType.Skipped || visit.getStatus() == VisitStatusType.Cancelled;
        planned = visit.getStatus() == VisitStatusType.Planned;
        isClickable = true;

        ScheduleVisit scheduleVisit = visit.getScheduleVisit();

        if (scheduleVisit != null) {
            sortingDate = scheduleVisit.getStartDateTime();
            durationMinutes = scheduleVisit.getDuration();
            travelMode = TravelMode.parseString(scheduleVisit.getTravelMode());
            showDuration = true;
            isDoubleStaffing = scheduleVisit.getCoWorker() != null;
            if (isDoubleStaffing) {
                isDoubleStaffingMain = scheduleVisit.getCoWorker().isMainVisit();
            }
            keyInfo = new KeyInfo(scheduleVisit.getPerson());
        } else {
            travelMode = TravelMode.None;
            showDuration = isDone;
        }

        if (compareDate(visit.getStartDate())) {
            sortingDate = visit.getStartDate();
        }

        // Exception state is checked only for done visits; a null or empty exception id means
        // none.
        if (isDone) {
            durationMinutes = CalendarUtil.minutesBetween(visit.getStartDate(), visit.getEndDate());
            hasException = !(visit.getExceptionId() == null || visit.getExceptionId().isEmpty());
        }

        startTime = CalendarUtil.getFormatTime(sortingDate);
    }

    /**
     * Patient schedule entry; subtitle is the performer's name, or stays null when there is no
     * performer.
     */
    public TimelineEntry(PatientScheduleDto patientScheduleDto) {
        ID = patientScheduleDto.getId();
        type = Type.Visit;
        approved = patientScheduleDto.getApproved();
        title = patientScheduleDto.getName();

        if(patientScheduleDto.getPerformer() != null){
            subTitle = patientScheduleDto.getPerformer().getName();
        }

        isStarted = patientScheduleDto.getStatus() == VisitStatusType.Started;
        isDone = patientScheduleDto.getStatus() == VisitStatusType.Done;
        skipped = patientScheduleDto.getStatus() == VisitStatusType.Skipped || patientScheduleDto.getStatus() == VisitStatusType.Cancelled;
        planned = patientScheduleDto.getStatus() == VisitStatusType.Planned;
        isClickable = true;

        // Only planned entries take the planned start; a started or done entry with no actual
        // start keeps the epoch date.
        if (planned) {
            sortingDate = patientScheduleDto.getPlannedStart();
            showDuration = true;
        }
        travelMode = TravelMode.None;

        if (compareDate(patientScheduleDto.getActualStart())) {
            sortingDate = patientScheduleDto.getActualStart();
        }

        // Actual duration wins over planned: actual null and planned 30 gives 30, and with neither
        // set the duration stays 0.
        if (patientScheduleDto.getActualDuration() != null) {
            durationMinutes = patientScheduleDto.getActualDuration();
        } else if (patientScheduleDto.getPlannedDuration() != null) {
            durationMinutes = patientScheduleDto.getPlannedDuration();
        }

        hasException = !(patientScheduleDto.getExceptionId() == null || patientScheduleDto.getExceptionId().isEmpty());

        startTime = CalendarUtil.getFormatTime(sortingDate);
    }

    /**
     * Marker entry; only type, date and startTime are set, so title and travelMode stay null.
     */
    public TimelineEntry(Type entryType, Date date) {
        type = entryType;
        sortingDate = date;
        startTime = CalendarUtil.getFormatTime(sortingDate);
    }

    /**
     * A null schedule or an active person leaves the title unchanged.
     */
    private void setInactive(ScheduleVisit scheduleVisit, Context context) {
        if (scheduleVisit != null && scheduleVisit.isInactive()) {
            title = String.format("%s (%s)", title, context.getString(R.string.person_inactive));
        }
    }

    /**
     * The department name is set only when the visit's department is found, a current department
     * exists, and their ids differ, so it appears only for visits of another department.
     */
    private void setDepartment(String visitDeptGuid, DataManager dataManager) {
        Department visitsDept = dataManager.getDepartment(visitDeptGuid);
        if (visitsDept != null) {
            Department currentDept = dataManager.getCurrentDepartment();
            if (currentDept != null) {
                if (!currentDept.getId().equals(visitsDept.getId())) {
                    department = visitsDept.getName();
                }
            }
        }
    }

    /**
     * Gap in minutes between the end of this entry (start plus duration) and obj's start; for
     * example, 10:00 with 30 minutes ends at 10:30. An obj whose date is at or before the epoch,
     * meaning no date was set, gives 0.
     */
    public int getTravelTime(TimelineEntry obj) {
        Date timelineEndDate = CalendarUtil.addMinutes(sortingDate, durationMinutes);
        if (obj.sortingDate.compareTo(new Date(0)) <= 0)
            return 0;
        return CalendarUtil.minutesBetween(timelineEndDate, obj.sortingDate);
    }

    /**
     * Orders by sortingDate; on a tie, a marker compared with an activity or visit returns -1. For
     * example, a WorkShiftStart and a Visit both at 08:00 put the shift start first.
     */
    public int compareTo(TimelineEntry obj) {
        int dateDiff = sortingDate.compareTo(obj.sortingDate);

        // If the dates are the same and one is work-schedule type and other one is not, put work-schedule type first
        if (dateDiff == 0 && isScheduleType(type) && !isScheduleType(obj.type)) {
            dateDiff = -1;
        }
        return dateDiff;
    }

    private boolean isScheduleType(Type type) {
        return type != Type.Activity && type != Type.Visit;
    }

    public final Type type;
    /**
     * Left null for marker entries.
     */
    public String ID;
    public int durationMinutes;
    /**
     * The epoch default marks an entry whose constructor found no date.
     */
    public Date sortingDate = new Date(0);
    public String title;
    public String department;
    public String subTitle;
    /**
     * Formatted once in each constructor and not updated if sortingDate is changed later.
     */
    public String startTime;
    /**
     * Tells the view whether durationMinutes should be displayed for this entry.
     */
    public boolean showDuration;
    public boolean isStarted;
    public boolean isDone;
    public boolean isClickable;
    public TravelMode travelMode;
    public boolean isDoubleStaffing = false;
    public boolean isDoubleStaffingMain = true;
    public KeyInfo keyInfo;
    public boolean hasException = false;
    public boolean approved = false;
    public boolean attested = false;
    public boolean skipped = false;
    public boolean planned = false;

    /**
     * Only a null check: any non-null date passes, so an actual start always replaces the planned
     * one.
     */
    private boolean compareDate(Date otherDate) {
        return otherDate != null;
    }

    /**
     * Compares against the device clock at call time and is true only when the current time is
     * strictly after sortingDate plus durationMinutes.
     */
    public boolean isEnded() {
        Date now = new Date();
        Date endTime = CalendarUtil.addMinutes(sortingDate, durationMinutes);
        return now.after(endTime);
    }
}
