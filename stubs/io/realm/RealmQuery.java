// Part of the in-memory stand-in for Realm (io.realm), not Realm's code.
package io.realm;

import java.text.Collator;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions on the fields of a model class, evaluated by reflection. Field names are the models' field names; a
 * dotted path (person.ID) follows links, lists and backlinks, and matches when any object reached matches.
 * Conditions are and-ed; or() starts an alternative (and binds tighter than or); not() negates the next condition
 * or group.
 */
public class RealmQuery<E> {
    private static final Collator COLLATOR = Collator.getInstance(Locale.ROOT);

    private final RealmStore mStore;
    private final Supplier<List<E>> mSource;
    /** Open groups, innermost first; a group is a list of alternatives, each a list of and-ed conditions. */
    private final Deque<List<List<Predicate<Object>>>> mGroups = new ArrayDeque<>();
    private final Deque<Boolean> mGroupNegated = new ArrayDeque<>();
    private boolean mNegateNext;

    RealmQuery(RealmStore store, Supplier<List<E>> source) {
        mStore = store;
        mSource = source;
        mGroups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = mGroups.peek();
        group.get(group.size() - 1).add(mNegateNext ? condition.negate() : condition);
        mNegateNext = false;
        return this;
    }

    /** A condition on the values at a field path: true when any of them passes the test. */
    private RealmQuery<E> any(String path, Predicate<Object> test) {
        String[] names = path.split("\\.");
        return add(object -> {
            List<Object> values = new ArrayList<>();
            values.add(object);
            for (int i = 0; i < names.length; i++) {
                List<Object> next = new ArrayList<>();
                for (Object value : values) {
                    if (value != null) {
                        Object field = RealmStore.value(value, names[i]);
                        if (i < names.length - 1 && field instanceof Collection) {
                            next.addAll((Collection<?>) field);
                        } else {
                            next.add(field);
                        }
                    }
                }
                values = next;
            }
            return values.stream().anyMatch(test);
        });
    }

    private static Predicate<Object> compile(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        for (List<Predicate<Object>> alternative : group) {
            if (!alternative.isEmpty()) {
                alternatives.add(new ArrayList<>(alternative));
            }
        }
        return object -> alternatives.isEmpty()
                || alternatives.stream().anyMatch(a -> a.stream().allMatch(c -> c.test(object)));
    }

    public RealmQuery<E> beginGroup() {
        mGroupNegated.push(mNegateNext);
        mNegateNext = false;
        mGroups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        Predicate<Object> group = compile(mGroups.pop());
        mNegateNext = mGroupNegated.pop();
        return add(group);
    }

    public RealmQuery<E> or() {
        mGroups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        mNegateNext = true;
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return any(fieldName, v -> same(v, value, true));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> same(v, value, casing == Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return any(fieldName, v -> !same(v, value, true));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> !same(v, value, casing == Case.SENSITIVE));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return any(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return any(fieldName, v -> v != null);
    }

    /** An empty string or list. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return any(fieldName, v -> "".equals(v) || (v instanceof Collection && ((Collection<?>) v).isEmpty()));
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return any(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return any(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return any(fieldName, v -> v != null && compare(v, value) < 0);
    }

    /** Inclusive at both ends. */
    public RealmQuery<E> between(String fieldName, Object from, Object to) {
        return any(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        boolean sensitive = casing == Case.SENSITIVE;
        String part = sensitive ? value : value.toLowerCase();
        return any(fieldName, v -> v instanceof String && (sensitive ? (String) v : ((String) v).toLowerCase()).contains(part));
    }

    private List<E> evaluate() {
        return filter(mSource, compile(mGroups.peekLast()));
    }

    private static <E> List<E> filter(Supplier<List<E>> source, Predicate<Object> condition) {
        List<E> result = new ArrayList<>();
        for (E object : source.get()) {
            if (condition.test(object)) {
                result.add(object);
            }
        }
        return result;
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    private Number extreme(String fieldName, int sign) {
        Number extreme = null;
        for (E object : evaluate()) {
            Number value = (Number) RealmStore.value(object, fieldName);
            if (value != null && (extreme == null || sign * compare(value, extreme) > 0)) {
                extreme = value;
            }
        }
        return extreme;
    }

    public E findFirst() {
        List<E> result = evaluate();
        return result.isEmpty() ? null : result.get(0);
    }

    /** The matching objects; the conditions are fixed now, the objects are found again after each change. */
    public RealmResults<E> findAll() {
        return findAllSorted(new String[0], new Sort[0]);
    }

    /**
     * Unlike Realm, where an async query returns results that are not loaded yet and fill in later
     * on the looper, this stub runs the query at once and returns the same live results as
     * findAll(), so isLoaded() is true from the start.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /**
     * As with findAllAsync(), the sorted results come back already evaluated and sorted on the
     * calling thread. In Realm they would be loaded in the background.
     */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return findAllSorted(fieldName, sortOrder);
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAllSorted(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** Sorted by the fields in turn; nulls come first in ascending order, strings in collation order. */
    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        Predicate<Object> condition = compile(mGroups.peekLast());
        Comparator<E> order = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            Comparator<E> byField = (a, b) -> compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        Comparator<E> sorting = order;
        Supplier<List<E>> source = mSource;
        return new RealmResults<>(mStore, () -> {
            List<E> result = filter(source, condition);
            result.sort(sorting);
            return result;
        });
    }

    static boolean same(Object a, Object b, boolean caseSensitive) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        if (!caseSensitive && a instanceof String && b instanceof String) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return COLLATOR.compare(a, b);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
