/*
 * Routes Realm's schema and object operations for two model classes to their generated proxy
 * classes. Each method works out the model class, compares it with the two known classes, and
 * forwards to the matching proxy's static method. The class is either passed in or taken from an
 * object, using the superclass when the object is a proxy. Any other class ends in the exception
 * from getMissingProxyClassException. Methods that take a Class argument call checkClass before
 * comparing. The only shared state is the unmodifiable class set and, inside newInstance, the
 * context from BaseRealm.objectContext.
 */
package io.realm;

import android.util.JsonReader;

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

/**
 * The classes this module serves are fixed by MODEL_CLASSES and by the if/else chains below, so a
 * class added to one must be added to all of them.
 */
@io.realm.annotations.RealmModule
class ActionDataSchemaModuleMediator extends RealmProxyMediator {

    /**
     * Built once when the class loads and wrapped in an unmodifiable view, so getModelClasses can
     * hand out the same instance without any caller being able to add or remove a class.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(2);
        modelClasses.add(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class);
        modelClasses.add(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, with one entry per model class holding that proxy's
        // expected schema description.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(2);
        infoMap.put(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class, io.realm.ActionDataImplRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class, io.realm.MmpRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, and if it returns, a class equal to neither model
        // still ends in the exception in the else branch.
        checkClass(clazz);

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is filled in before the proxy is constructed and emptied afterward, so the
        // constructor runs while this call's realm, row and column info are set on it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast assumes the caller passes a BaseRealm; a wrong type fails here, inside the
            // try, so the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                return clazz.cast(new io.realm.ActionDataImplRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                return clazz.cast(new io.realm.MmpRealmObjectRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on the return path and on every exception path, including one thrown by
            // checkClass, so the context does not keep this call's row and realm afterward.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: a managed object is an instance of ActionDataImplRealmProxy, whose superclass
        // is ActionDataImpl, so it takes the first branch; an unmanaged ActionDataImpl matches
        // directly. There is no checkClass call here, so an unknown class goes straight to the
        // exception.
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(ActionDataImplRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(MmpRealmObjectRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Resolves the model class the same way as copyOrUpdate; the cache of objects to Long
        // values is passed through so the proxy can record and reuse entries within one insert.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            ActionDataImplRealmProxy.insert(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            MmpRealmObjectRealmProxy.insert(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first insert and the bulk insert of
        // the rest; an empty collection skips the whole block and inserts nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // the type of the first object decides how the remaining objects are inserted
            object = iterator.next();
            // Only the first element's class is resolved; later elements are not checked here and
            // all go to the proxy chosen for this class.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                ActionDataImplRealmProxy.insert(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                MmpRealmObjectRealmProxy.insert(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The first element has already been taken from the iterator, so the proxy's iterator
            // overload gets only the remaining elements; a one-element collection skips this
            // block.
            if (iterator.hasNext()) {
                if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                    ActionDataImplRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                    MmpRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Same dispatch as the single-object insert, but calls each proxy's insertOrUpdate.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            ActionDataImplRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            MmpRealmObjectRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Shares one cache between the first element and the rest, as in insert; an empty
        // collection writes nothing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // the type of the first object decides how the remaining objects are inserted or updated
            object = iterator.next();
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                ActionDataImplRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                MmpRealmObjectRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator is already past the first element, so only the rest are passed on, all
            // through the proxy picked from the first element's class.
            if (iterator.hasNext()) {
                if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                    ActionDataImplRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                    MmpRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The proxy reads json and receives update unchanged; a JSONException from it reaches the
        // caller.
        checkClass(clazz);

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(ActionDataImplRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(MmpRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The proxy consumes the reader from its current position; an IOException from it reaches
        // the caller.
        checkClass(clazz);

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(ActionDataImplRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(MmpRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The class is always taken from the superclass, so realmObject must be a proxy instance;
        // an unmanaged model object resolves to its parent class and ends in the exception.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            // Depth 0 marks realmObject as the root of the copy, and maxDepth is forwarded as the
            // limit for how far the proxy descends.
            return clazz.cast(ActionDataImplRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(MmpRealmObjectRealmProxy.createDetachedCopy((se.dravavia.utforarapp.utils.mmp.MmpRealmObject) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Returns true unconditionally; nothing in this class checks whether a transformer has
        // run.
        return true;
    }
}
