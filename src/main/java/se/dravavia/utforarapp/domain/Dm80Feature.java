/*
 * CheckFeature matches session strings against these constant names exactly through valueOf.
 * Declaration order sets the order of the sorted feature sets and of getEnabledFeatures, so
 * renaming or reordering constants changes both.
 */
package se.dravavia.utforarapp.domain;

public enum Dm80Feature {
    PresenceReason,
    Colleagues,
    Presence,
    ShowSSN,
    ShowAlarmLog,
    StaffSecurity,
    Assistance,
    AlarmSendBack,
    AlarmForward,
    SeparateDoneVisit,
    PresenceReminder,
    Chatting,
    LoadAllColleagues,
    ColleaguesSchedule,
    EditVisit,
    EditActionTime,
    TimeStamp,
    FinishPresenceReminder,
    AlarmPeek,
    SoundByAdmin,
    PlannedVisitReminder,
    EnableAppScreenshots,
    OrderCustomersByLastName,
    DisplayDoCallbackDialog,
    ManageAlarmFromPresence,
    AlarmDepartmentsSelection,
    RFIDAlwaysStartsPresence
}
