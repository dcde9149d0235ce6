package se.dravavia.utforarapp.tesrest.model.generaldata;

/**
 * The secret of a lock; needsChange tells that a new secret must be written to the lock.
 */
public class LockSecretDto {
    public boolean needsChange;
    public String secret;
}
