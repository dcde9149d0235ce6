// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** Class schemas by name, as a migration creates and edits them. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        mClasses.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }
}
