/*
 * Mutable holder for a secret string and a flag telling whether it needs changing, with no logic
 * beyond getters and setters.
 */
package se.dravavia.utforarapp.managers.gearlock;

public class GearConfiguration {
    private boolean mNeedsChange;
    private String mSecret;

    public boolean isNeedsChange() {
        return mNeedsChange;
    }

    public void setNeedsChange(boolean needsChange) {
        this.mNeedsChange = needsChange;
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        this.mSecret = secret;
    }
}
