/*
 * Stores a shift as a Realm row with start, end and type fields. Both dates pass through
 * CalendarUtil.floorMinute whenever they are set, including in the constructor. shiftOverlaps
 * treats a null end as open-ended and checks whether two shifts share any time.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;

import java.util.Date;

import se.dravavia.utforarapp.utils.CalendarUtil;

public class LssShift extends RealmObject {

    private Date from;
    private Date to;
    private String typeId;
    private String type;

    public LssShift() {}

    public LssShift(Date from, Date to, String typeId, String type) {
        setFrom(from);
        setTo(to);
        setTypeId(typeId);
        setType(type);
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = CalendarUtil.floorMinute(from);
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = CalendarUtil.floorMinute(to);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Both shifts need a non-null start. A shift that ends exactly when the other starts does not
     * overlap it. For example, 08:00–10:00 against 10:00–12:00 gives from.before(12:00) true but
     * to.after(10:00) false, so the result is false.
     */
    public boolean shiftOverlaps(LssShift otherShift) {
        // Check if both has null endpoint
        if(to == null && otherShift.getTo() == null) {
            // Two open-ended shifts always overlap, whatever their starts.
            return true;
        }

        // if start equals -> automatically overlaps
        if(from.equals(otherShift.getFrom())) {
            return true;
        }
        // Check which starts first
        boolean startOverlaps = from.before(otherShift.getFrom());
        if(to != null) {
            // Both starts and ends set
            if(otherShift.getTo() != null) {
                return from.before(otherShift.getTo()) && to.after(otherShift.getFrom());
            }
            // Only the other shift is open-ended
            if(startOverlaps) {
                return to.after(otherShift.getFrom());
            }
            // The other shift is open-ended and started earlier, so it still runs when this one
            // starts.
            return true;
        }

        // Only this shift is open-ended
        if(startOverlaps) {
            // This open-ended shift started first, so it covers the other shift's start.
            return true;
        }
        // The other shift started earlier, so they overlap only if it ends after this shift's
        // start.
        return otherShift.getTo().after(from);
    }
}
