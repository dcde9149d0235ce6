/*
 * Maps each visit status to whether the visit counts as finished, so callers can turn a history
 * status into a done flag.
 */
package se.dravavia.utforarapp.data.models;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;

public class VisitStatusUtil {

    private VisitStatusUtil() {
    }

    public static boolean getDoneFromStatus(VisitStatusType status) {
        switch (status) {
            case Planned:
            case Started:
                return false;
            case Done:
            case PartiallyDone:
            case Cancelled:
            case Skipped:
                return true;
            // Any enum constant not listed above reaches this default and throws. A null status
            // throws a NullPointerException at the switch instead.
            default:
                throw new RuntimeException("Unexpected status value");
        }
    }
}
