/*
 * Optional features the app can check whether they are enabled, such as AutoPunchClock.
 */
package se.dravavia.utforarapp.domain;

public enum TesFeature {
    NotesModule,
    VisitApproval,
    BatonModule,
    AutoPunchClock,
    CreateActivity,
    AppVisitEditing
}
