/*
 * Pairs a person with one of their locks. Equality and hash depend only on the lock, so two
 * entries for the same lock with different persons count as one in sets and maps.
 */
package se.dravavia.utforarapp.views.models;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;

/**
 * A class to represent a lock together with its person
 */
public class KeyChainLock {
    public Person mPerson;
    public LockInfo mLockInfo;

    public KeyChainLock(Person person, LockInfo lockInfo) {
        mPerson = person;
        mLockInfo = lockInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyChainLock && mLockInfo.equals(((KeyChainLock) o).mLockInfo);
    }

    @Override
    public int hashCode() {
        return mLockInfo == null ? 0 : mLockInfo.hashCode();
    }
}
