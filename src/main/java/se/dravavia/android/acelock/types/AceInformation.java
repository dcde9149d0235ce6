/*
 * Holds a lock's identity details, which stay null, -1 or INVALID until they are assigned.
 */
package se.dravavia.android.acelock.types;

public class AceInformation {
    public enum ProductId {
        INVALID, UNKNOWN, ACE, ACE_S, ACE_GATE, ACE_MED, ACE_GATE_S, ACE_SPLIT, GATE_MINI, KEYSAFE, MED_2
    }

    public String serialNumber = null;
    public String fwVersion = null;
    public String model;
    public int hwRev = -1;
    public ProductId productId = ProductId.INVALID;
}
