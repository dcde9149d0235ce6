// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

/** The schema-editing view a migration gets. An in-memory store keeps no schema of its own to migrate. */
public class DynamicRealm {
    private final RealmSchema mSchema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return mSchema;
    }
}
