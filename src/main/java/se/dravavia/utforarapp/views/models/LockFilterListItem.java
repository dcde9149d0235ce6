/*
 * List row for lock filtering that holds a filter kind, string and drawable resource ids, and an
 * item count.
 */
package se.dravavia.utforarapp.views.models;

public class LockFilterListItem {
    public LockFilter Filter;
    public int Text;
    public int Drawable = -1;
    public long Count;

    public LockFilterListItem(LockFilter filter, int drawable, int string, long count) {
        Filter = filter;
        Drawable = drawable;
        Text = string;
        Count = count;
    }

    public LockFilterListItem(LockFilter filter, int drawable, int string) {
        // A count of -1 marks a row created without a count.
        this(filter, drawable, string, -1);
    }

    public enum LockFilter {
        ALL,
        NO_LOCK,
        GATE,
        LOW,
        CRITICAL,
    }
}
