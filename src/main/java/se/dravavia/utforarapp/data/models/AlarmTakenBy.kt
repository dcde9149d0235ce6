/*
 * Pairs an alarm id with who took it, which may be null.
 */
package se.dravavia.utforarapp.data.models

class AlarmTakenBy(val alarmId: String, val takenBy: String?)
