/*
 * Lists the two Realm model classes kept in the action-data database. RealmFactory opens that
 * database with this module as its only schema.
 */
package se.dravavia.utforarapp.data.realm;

import io.realm.annotations.RealmModule;

import se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.utforarapp.utils.mmp.MmpRealmObject;

@RealmModule(classes = {ActionDataImpl.class, MmpRealmObject.class})
public class ActionDataSchemaModule {
}
