/*
 * Actions passed to AceManager.performAction.
 */
package se.dravavia.android.acelock.types;

public enum AceAction {
    LOCK, UNLOCK, CALIBRATE
}
