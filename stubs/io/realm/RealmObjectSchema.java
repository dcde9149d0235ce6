// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of one class as a migration declares them: the type, or the element schema of a list. */
public class RealmObjectSchema {
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        mFields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        mFields.put(fieldName, objectSchema);
        return this;
    }
}
