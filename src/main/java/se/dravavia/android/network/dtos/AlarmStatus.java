/*
 * Lists fourteen alarm status values, whose ordinals follow the declaration order.
 */
package se.dravavia.android.network.dtos;

public enum AlarmStatus {
    Unhandled, Accepted, AcceptedByPresence,
    Rejected, Assigned, Revoked, CallAnswered,
    CallFinished, Completed, CompletedByTimeout, Monitored,
    CallFailed, EmergencyAck, IPACSCallFinished
}
