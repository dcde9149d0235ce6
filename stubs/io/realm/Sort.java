// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
