// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * The objects of one configuration name, shared by every Realm opened on it. Stored ("managed") objects are the
 * instances themselves; fields are read and written by reflection. Listeners are re-checked after each commit and
 * called when what they watch has changed, on the looper of the thread that added them.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, ModelInfo> INFOS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    volatile long version;
    private final Map<Class<?>, List<Object>> mTables = new HashMap<>();
    private final List<Watch> mWatches = new CopyOnWriteArrayList<>();
    private final Map<Looper, Long> mSeen = new ConcurrentHashMap<>();

    static synchronized RealmStore named(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    static RealmStore of(Object object) {
        if (object instanceof RealmObject && !((RealmObject) object).realmDeleted) {
            return ((RealmObject) object).realmStore;
        }
        return null;
    }

    boolean holds(Object object) {
        return of(object) == this;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> table(Class<E> modelClass) {
        List<Object> table = mTables.get(modelClass);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    synchronized void clear() {
        for (List<Object> table : mTables.values()) {
            for (Object object : table) {
                ((RealmObject) object).realmDeleted = true;
            }
        }
        mTables.clear();
        version++;
    }

    /**
     * The version results read on this thread follow. A looper thread sees another thread's commit when its looper
     * gets to it, together with the listeners, so a list is never longer or shorter than its adapter last said.
     */
    long visibleVersion() {
        Looper looper = Looper.myLooper();
        // A thread without a looper reads the newest committed version at once here, whereas a
        // Realm on such a thread stays at the version it had until refresh or the start of a
        // write.
        return looper == null ? version : mSeen.computeIfAbsent(looper, l -> version);
    }

    void commit() {
        cancel();
        long committed = version;
        for (Looper looper : mSeen.keySet()) {
            if (looper == Looper.myLooper()) {
                mSeen.merge(looper, committed, Math::max);
            } else {
                new Handler(looper).post(() -> mSeen.merge(looper, committed, Math::max));
            }
        }
        for (Watch watch : mWatches) {
            // A watch added on a thread without a looper is kept and checked on the committing
            // thread here; Realm refuses to add a change listener on such a thread and throws
            // IllegalStateException.
            if (watch.looper == null || watch.looper == Looper.myLooper()) {
                watch.check();
            } else {
                new Handler(watch.looper).post(watch::check);
            }
        }
    }

    void cancel() {
        synchronized (this) {
            version++;
        }
        writeLock.unlock();
    }

    /**
     * Stores a copy of an unmanaged object, deep, and returns it; a stored object is returned as it is. An object whose
     * primary key is taken updates the stored one (or fails unless update is set).
     */
    synchronized Object copyIn(Object source, boolean update, Map<Object, Object> done) {
        if (!(source instanceof RealmObject)) {
            return source instanceof Date ? new Date(((Date) source).getTime()) : source;
        }
        if (holds(source)) {
            return source;
        }
        Object target = done.get(source);
        if (target != null) {
            return target;
        }
        Field key = info(source.getClass()).primaryKey;
        if (key != null) {
            target = find(source.getClass(), key, read(key, source));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + read(key, source));
            }
        }
        if (target == null) {
            target = newInstance(source.getClass());
            insert(target);
        }
        done.put(source, target);
        transfer(source, target, this, value -> copyIn(value, update, done));
        version++;
        return target;
    }

    <E> E create(Class<E> modelClass, Object primaryKey) {
        E object = newInstance(modelClass);
        Field key = info(modelClass).primaryKey;
        if (key != null && primaryKey != null) {
            write(key, object, primaryKey);
        }
        return modelClass.cast(copyIn(object, false, new IdentityHashMap<>()));
    }

    private Object find(Class<?> modelClass, Field key, Object value) {
        for (Object object : mTables.getOrDefault(modelClass, Collections.emptyList())) {
            if (RealmQuery.same(read(key, object), value, true)) {
                return object;
            }
        }
        return null;
    }

    private void insert(Object object) {
        mTables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        ((RealmObject) object).realmStore = this;
        for (Field field : info(object.getClass()).backlinks) {
            write(field, object, new RealmResults<>(this, () -> backlinks(object, field)));
        }
    }

    /** Removes the objects, and takes them out of every list and link that held them. */
    synchronized void delete(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            if (holds(object)) {
                gone.add(object);
                ((RealmObject) object).realmDeleted = true;
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Map.Entry<Class<?>, List<Object>> table : mTables.entrySet()) {
            table.getValue().removeIf(gone::contains);
            for (Field field : info(table.getKey()).fields) {
                boolean list = RealmList.class.isAssignableFrom(field.getType());
                if (list || RealmModel.class.isAssignableFrom(field.getType())) {
                    for (Object object : table.getValue()) {
                        Object value = read(field, object);
                        if (list && value != null) {
                            ((RealmList<?>) value).removeIf(gone::contains);
                        } else if (gone.contains(value)) {
                            write(field, object, null);
                        }
                    }
                }
            }
        }
        version++;
    }

    /** The objects whose field named by the backlink field's annotation links to the owner. */
    synchronized List<Object> backlinks(Object owner, Field backlink) {
        Class<?> from = (Class<?>) ((ParameterizedType) backlink.getGenericType()).getActualTypeArguments()[0];
        Field origin = field(from, backlink.getAnnotation(LinkingObjects.class).value());
        List<Object> result = new ArrayList<>();
        for (Object object : mTables.getOrDefault(from, Collections.emptyList())) {
            Object value = read(origin, object);
            if (value == owner || (value instanceof List && ((List<?>) value).stream().anyMatch(e -> e == owner))) {
                result.add(object);
            }
        }
        return result;
    }

    /** A detached deep copy of a stored object: no store, no backlinks. */
    static Object detach(Object object, Map<Object, Object> done) {
        if (!(object instanceof RealmObject)) {
            return object instanceof Date ? new Date(((Date) object).getTime()) : object;
        }
        Object copy = done.get(object);
        if (copy == null) {
            copy = newInstance(object.getClass());
            done.put(object, copy);
            transfer(object, copy, null, value -> detach(value, done));
        }
        return copy;
    }

    /** Copies the persisted fields, each linked object and list element through link; lists go to the store given. */
    @SuppressWarnings("unchecked")
    private static void transfer(Object from, Object to, RealmStore store, UnaryOperator<Object> link) {
        for (Field field : info(from.getClass()).fields) {
            Object value = read(field, from);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        list.add(link.apply(element));
                    }
                }
                Object old = read(field, to);
                if (store != null && old instanceof RealmList && ((RealmList<?>) old).store == store) {
                    ((RealmList<Object>) old).clear();
                    ((RealmList<Object>) old).addAll(list);
                    continue;
                }
                list.store = store;
                value = list;
            } else {
                value = link.apply(value);
            }
            write(field, to, value);
        }
    }

    /** The value at a field name as queries see it: a backlink field gives its objects, an unset list is empty. */
    static Object value(Object object, String name) {
        Field field = field(object.getClass(), name);
        if (field.isAnnotationPresent(LinkingObjects.class)) {
            RealmStore store = of(object);
            return store == null ? Collections.emptyList() : store.backlinks(object, field);
        }
        Object value = read(field, object);
        return value == null && RealmList.class.isAssignableFrom(field.getType()) ? Collections.emptyList() : value;
    }

    /** What a listener compares: the object's identity, validity and field values (lists by their elements). */
    static Object state(Object object) {
        List<Object> state = new ArrayList<>();
        state.add(System.identityHashCode(object));
        state.add(((RealmObject) object).isValid());
        for (Field field : info(object.getClass()).fields) {
            Object value = read(field, object);
            state.add(value instanceof List ? new ArrayList<>((List<?>) value)
                    : value instanceof Date ? ((Date) value).getTime() : value);
        }
        return state;
    }

    void watch(Object owner, Object listener, Supplier<Object> state, Runnable onChange) {
        mWatches.add(new Watch(owner, listener, state, onChange));
    }

    void unwatch(Object owner, Object listener) {
        mWatches.removeIf(w -> w.owner == owner && (listener == null || w.listener == listener));
    }

    private final class Watch {
        final Object owner;
        final Object listener;
        final Supplier<Object> state;
        final Runnable onChange;
        final Looper looper = Looper.myLooper();
        Object last;

        Watch(Object owner, Object listener, Supplier<Object> state, Runnable onChange) {
            this.owner = owner;
            this.listener = listener;
            this.state = state;
            this.onChange = onChange;
            last = state.get();
        }

        void check() {
            if (mWatches.contains(this)) {
                Object now = state.get();
                if (!now.equals(last)) {
                    last = now;
                    onChange.run();
                }
            }
        }
    }

    static Field field(Class<?> modelClass, String name) {
        Field field = info(modelClass).byName.get(name);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + modelClass.getSimpleName());
        }
        return field;
    }

    private static ModelInfo info(Class<?> modelClass) {
        return INFOS.computeIfAbsent(modelClass, ModelInfo::new);
    }

    private static <E> E newInstance(Class<E> modelClass) {
        try {
            Constructor<E> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The field is set whether or not a write is in progress; Realm throws IllegalStateException
     * when a managed object is changed outside a write transaction.
     */
    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A model class's persisted fields, backlink fields, fields by name and primary key. */
    private static final class ModelInfo {
        final List<Field> fields = new ArrayList<>();
        final List<Field> backlinks = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        ModelInfo(Class<?> modelClass) {
            for (Class<?> c = modelClass; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    byName.putIfAbsent(field.getName(), field);
                    (field.isAnnotationPresent(LinkingObjects.class) ? backlinks : fields).add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }
    }
}
