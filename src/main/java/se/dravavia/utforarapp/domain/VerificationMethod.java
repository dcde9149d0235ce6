/*
 * Ways in which a presence or visit start or stop is verified.
 */
package se.dravavia.utforarapp.domain;

public enum VerificationMethod {
    RFID,
    None,
    Lock,
}
