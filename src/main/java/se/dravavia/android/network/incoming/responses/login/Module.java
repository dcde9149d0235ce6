/*
 * Declares the six module constants as a plain enum with no fields or behaviour.
 */
package se.dravavia.android.network.incoming.responses.login;

public enum Module {
  Lock, Planning, ActionReg, Alarm, LSS, NightRest
}
