/*
 * Puts every Realm model class into the schema used by each per-session database.
 */
package se.dravavia.utforarapp.data.realm;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true)
public class SessionSchemaModule {
}
