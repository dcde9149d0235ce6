/*
 * Routes every schema and object operation for FirmwareVersion, SessionUser and StoredFeature to
 * the static method of the matching proxy class. Each method finds the model class, compares it
 * with the three classes in a fixed if/else chain, and throws the exception built by
 * getMissingProxyClassException for any other class. Methods given a Class argument validate it
 * with checkClass first. Methods given an object take its class from the object itself, using the
 * superclass when the object is a RealmObjectProxy. newInstance fills the shared object context
 * before building a proxy and clears it afterwards, and the collection inserts share one cache map
 * across all elements.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import se.dravavia.utforarapp.data.models.FirmwareVersion;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.data.models.StoredFeature;

@RealmModule
class AppSchemaModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the three model classes this module handles, built once when the class loads.
     * It is wrapped as unmodifiable, so getModelClasses can hand out the same instance to every
     * caller without letting them change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 3 matches the number of classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(FirmwareVersion.class);
        modelClasses.add(SessionUser.class);
        modelClasses.add(StoredFeature.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema its proxy expects.
     * The map is not wrapped, so a caller that changes it affects only its own copy.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(FirmwareVersion.class, FirmwareVersionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SessionUser.class, SessionUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoredFeature.class, StoredFeatureRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class is validated before the chain, so an unsupported class fails before any proxy
        // code runs.
        checkClass(clazz);

        if (clazz.equals(FirmwareVersion.class)) {
            return FirmwareVersionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SessionUser.class)) {
            return SessionUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoredFeature.class)) {
            return StoredFeatureRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only if checkClass accepted a class that none of the three branches matches.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(FirmwareVersion.class)) {
            return FirmwareVersionRealmProxy.getFieldNames();
        } else if (clazz.equals(SessionUser.class)) {
            return SessionUserRealmProxy.getFieldNames();
        } else if (clazz.equals(StoredFeature.class)) {
            return StoredFeatureRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(FirmwareVersion.class)) {
            return FirmwareVersionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(SessionUser.class)) {
            return SessionUserRealmProxy.getSimpleClassName();
        } else if (clazz.equals(StoredFeature.class)) {
            return StoredFeatureRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy for one of the three classes, bound to the given realm, row and
     * column info through the object context rather than through constructor arguments.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is fetched once and the same instance is both filled and cleared, so these
        // two steps always act on one object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass runs. The finally block therefore clears it
            // even when the class is rejected or proxy construction throws, and no row or column
            // info is left behind for the next call.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(FirmwareVersion.class)) {
                // clazz.cast succeeds because the proxy is a subtype of FirmwareVersion. A
                // mismatch would throw ClassCastException here.
                return clazz.cast(new FirmwareVersionRealmProxy());
            } else if (clazz.equals(SessionUser.class)) {
                return clazz.cast(new SessionUserRealmProxy());
            } else if (clazz.equals(StoredFeature.class)) {
                return clazz.cast(new StoredFeatureRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates it when update is true, by delegating to the
     * proxy's copyOrUpdate. The cache is passed through unchanged so the proxy can reuse objects
     * it has already handled.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm,
                                                 E obj,
                                                 boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy instance, so its superclass is the model class. For example,
        // a managed SessionUser is a SessionUserRealmProxy whose superclass is SessionUser, while
        // a plain new SessionUser() already has the model class as its own class. No checkClass
        // call is made, so unknown classes fail only at the final else.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(FirmwareVersion.class)) {
            return clazz.cast(FirmwareVersionRealmProxy.copyOrUpdate(realm, (FirmwareVersion) obj, update, cache));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(SessionUserRealmProxy.copyOrUpdate(realm, (SessionUser) obj, update, cache));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(StoredFeatureRealmProxy.copyOrUpdate(realm, (StoredFeature) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Single-object insert. It uses the same class resolution as copyOrUpdate and passes the
     * caller's cache straight to the proxy.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(FirmwareVersion.class)) {
            FirmwareVersionRealmProxy.insert(realm, (FirmwareVersion) object, cache);
        } else if (clazz.equals(SessionUser.class)) {
            SessionUserRealmProxy.insert(realm, (SessionUser) object, cache);
        } else if (clazz.equals(StoredFeature.class)) {
            StoredFeatureRealmProxy.insert(realm, (StoredFeature) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection whose elements all have the class of the first element. Nothing is
     * inserted and no error is raised for an empty collection.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Class<RealmModel> clazz = null;
        // One cache is sized to the collection and shared by the first insert and the batch
        // insert, so objects already written in this call are recorded for the rest of the batch.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel firstObject = iterator.next();
            // The class found here decides the route for every remaining element, and later
            // elements are not checked against it.
            clazz = (Class<RealmModel>) ((firstObject instanceof RealmObjectProxy) ? firstObject.getClass().getSuperclass() : firstObject.getClass());

            if (clazz.equals(FirmwareVersion.class)) {
                FirmwareVersionRealmProxy.insert(realm, (FirmwareVersion) firstObject, cache);
            } else if (clazz.equals(SessionUser.class)) {
                SessionUserRealmProxy.insert(realm, (SessionUser) firstObject, cache);
            } else if (clazz.equals(StoredFeature.class)) {
                StoredFeatureRealmProxy.insert(realm, (StoredFeature) firstObject, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // After the first element is taken, the iterator points at the second one, and the
            // proxy's iterator overload consumes the rest. For example, with three StoredFeature
            // objects, the first goes through the single-object insert and the iterator overload
            // handles the remaining two. A one-element collection skips this step.
            if (iterator.hasNext()) {
                if (clazz.equals(FirmwareVersion.class)) {
                    FirmwareVersionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SessionUser.class)) {
                    SessionUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredFeature.class)) {
                    StoredFeatureRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but it delegates to insertOrUpdate, so an existing
     * row can be updated instead of a new one being added.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(FirmwareVersion.class)) {
            FirmwareVersionRealmProxy.insertOrUpdate(realm, (FirmwareVersion) obj, cache);
        } else if (clazz.equals(SessionUser.class)) {
            SessionUserRealmProxy.insertOrUpdate(realm, (SessionUser) obj, cache);
        } else if (clazz.equals(StoredFeature.class)) {
            StoredFeatureRealmProxy.insertOrUpdate(realm, (StoredFeature) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same shape as the collection insert: the first element fixes the class, is written on its
     * own, and the iterator with the rest follows through the same cache. An empty collection does
     * nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Class<RealmModel> clazz = null;
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel firstObject = iterator.next();
            clazz = (Class<RealmModel>) ((firstObject instanceof RealmObjectProxy) ? firstObject.getClass().getSuperclass() : firstObject.getClass());

            if (clazz.equals(FirmwareVersion.class)) {
                FirmwareVersionRealmProxy.insertOrUpdate(realm, (FirmwareVersion) firstObject, cache);
            } else if (clazz.equals(SessionUser.class)) {
                SessionUserRealmProxy.insertOrUpdate(realm, (SessionUser) firstObject, cache);
            } else if (clazz.equals(StoredFeature.class)) {
                StoredFeatureRealmProxy.insertOrUpdate(realm, (StoredFeature) firstObject, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            if (iterator.hasNext()) {
                if (clazz.equals(FirmwareVersion.class)) {
                    FirmwareVersionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SessionUser.class)) {
                    SessionUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredFeature.class)) {
                    StoredFeatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from an already parsed JSONObject. JSONException from the proxy
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(FirmwareVersion.class)) {
            return clazz.cast(FirmwareVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(SessionUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(StoredFeatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads a single object from a streaming JsonReader with no update option. IOException from
     * the reader propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(FirmwareVersion.class)) {
            return clazz.cast(FirmwareVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(SessionUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(StoredFeatureRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object down to maxDepth levels of links. The cache is
     * passed through so an object met twice in the graph maps to a single copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike the other methods, the superclass is taken without an instanceof check.
        // realmObject must therefore be a proxy instance, or its own superclass is routed instead.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(FirmwareVersion.class)) {
            // 0 is passed as the depth of this top-level object, and maxDepth as the limit.
            return clazz.cast(FirmwareVersionRealmProxy.createDetachedCopy((FirmwareVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SessionUser.class)) {
            return clazz.cast(SessionUserRealmProxy.createDetachedCopy((SessionUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoredFeature.class)) {
            return clazz.cast(StoredFeatureRealmProxy.createDetachedCopy((StoredFeature) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Constant true, reported for every instance of this mediator.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
