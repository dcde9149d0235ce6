/*
 * Holds an alarm id, its indoor flag and an optional position.
 */
package se.dravavia.utforarapp.data.models

data class AlarmPositionUpdate(val alarmId: String, val isIndoor: Boolean, val alarmPosition: String?)
