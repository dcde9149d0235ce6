/*
 * Value type for a work period with start and stop dates and a type string. equals and hashCode
 * use the same three fields through null-safe helpers, so instances with equal fields, both-null
 * included, compare equal and hash alike, which keeps them usable in sets and as map keys.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Arrays;
import java.util.Date;

public class WorkTimeDto {
    public Date Start;
    public Date Stop;
    public String Type;

    @Override
    public String toString() {
        return "WorkTimeDto{" +
                "Start=" + Start +
                ", Stop=" + Stop +
                ", Type='" + Type + '\'' +
                '}';
    }

    private static boolean equals(Object a, Object b) {
        // The reference check covers both-null; otherwise a null a yields false instead of
        // throwing.
        return (a == b) || (a != null && a.equals(b));
    }

    private static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkTimeDto that = (WorkTimeDto) o;
        return
                equals(this.Start, that.Start) &&
                        equals(this.Stop, that.Stop) &&
                        equals(this.Type, that.Type);
    }

    @Override
    public int hashCode() {
        return hash(Start, Stop, Type);
    }


}
