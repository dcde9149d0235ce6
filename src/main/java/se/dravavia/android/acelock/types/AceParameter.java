package se.dravavia.android.acelock.types;

/**
 * One configuration parameter: its address and its 16-bit value.
 */
public class AceParameter {
    public final int address;
    public final int value;

    public AceParameter(int address, int value) {
        this.address = address;
        this.value = value;
    }
}
