/*
 * Maps the Presence model onto one row of a Realm table: each field accessor reads or writes one
 * of thirteen columns through the row held in proxyState, locating the column by an index stored
 * in a PresenceColumnInfo. Static helpers describe the expected table schema, build managed
 * objects from a JSONObject or a streaming JsonReader, copy an unmanaged Presence into a Realm,
 * write rows straight through native table calls in the insert and insertOrUpdate families, and
 * make detached unmanaged copies. An instance works only after realm$injectObjectContext has
 * filled columnInfo and proxyState from the thread-local object context, because the accessors,
 * toString, hashCode and equals all go through proxyState. Equality and hashing use Realm path,
 * table name and row index, never field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import se.dravavia.utforarapp.data.models.Presence;

/**
 * Managed subclass of Presence: the plain fields inherited from Presence are bypassed, and every
 * realmGet$/realmSet$ override goes to the backing row instead.
 */
public class PresenceRealmProxy extends Presence
        implements RealmObjectProxy, PresenceRealmProxyInterface {

    /**
     * Holds, for one schema, the column index of each Presence property; the accessors read these
     * indices on every call instead of looking columns up by name.
     */
    static final class PresenceColumnInfo extends ColumnInfo {
        /**
         * Each of these fields holds the column index of the property whose name it starts with;
         * the values come from the live schema, so they need not match the order in FIELD_NAMES or
         * the expected schema.
         */
        long TagIdIndex;
        long StartPresenceTimeIndex;
        long StopPresenceTimeIndex;
        long PresenceTimeIndex;
        long StartVerificationIndex;
        long StopVerficationIndex;
        long PresenceIndex;
        long PresenceStateIndex;
        long PersonIdIndex;
        long AlarmCodeIndex;
        long ReasonIndex;
        long mGuidIndex;
        long personSsnIndex;

        /**
         * Resolves every column index by name against the "Presence" object schema of the given
         * schema info; a property missing from that schema would fail here rather than later in an
         * accessor.
         */
        PresenceColumnInfo(OsSchemaInfo schemaInfo) {
            // 13 is the number of columns this info will register, one per addColumnDetails call
            // below.
            super(13);
            // All thirteen lookups below read from this single object schema, so they describe the
            // same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Presence");
            this.TagIdIndex = addColumnDetails("TagId", objectSchemaInfo);
            this.StartPresenceTimeIndex = addColumnDetails("StartPresenceTime", objectSchemaInfo);
            this.StopPresenceTimeIndex = addColumnDetails("StopPresenceTime", objectSchemaInfo);
            this.PresenceTimeIndex = addColumnDetails("PresenceTime", objectSchemaInfo);
            this.StartVerificationIndex = addColumnDetails("StartVerification", objectSchemaInfo);
            this.StopVerficationIndex = addColumnDetails("StopVerfication", objectSchemaInfo);
            this.PresenceIndex = addColumnDetails("Presence", objectSchemaInfo);
            this.PresenceStateIndex = addColumnDetails("PresenceState", objectSchemaInfo);
            this.PersonIdIndex = addColumnDetails("PersonId", objectSchemaInfo);
            this.AlarmCodeIndex = addColumnDetails("AlarmCode", objectSchemaInfo);
            this.ReasonIndex = addColumnDetails("Reason", objectSchemaInfo);
            this.mGuidIndex = addColumnDetails("mGuid", objectSchemaInfo);
            this.personSsnIndex = addColumnDetails("personSsn", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the superclass copies its own bookkeeping and
         * the mutable flag, then copy(src, this) transfers the thirteen index fields.
         */
        PresenceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh PresenceColumnInfo with the same indices, mutable or not as asked, by
         * way of the copy constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PresenceColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index field of dst with the one from src; a column added to this class
         * must also be added here or copies will keep the stale index.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast, so passing a ColumnInfo of another model class throws
            // ClassCastException.
            final PresenceColumnInfo src = (PresenceColumnInfo) rawSrc;
            final PresenceColumnInfo dst = (PresenceColumnInfo) rawDst;
            dst.TagIdIndex = src.TagIdIndex;
            dst.StartPresenceTimeIndex = src.StartPresenceTimeIndex;
            dst.StopPresenceTimeIndex = src.StopPresenceTimeIndex;
            dst.PresenceTimeIndex = src.PresenceTimeIndex;
            dst.StartVerificationIndex = src.StartVerificationIndex;
            dst.StopVerficationIndex = src.StopVerficationIndex;
            dst.PresenceIndex = src.PresenceIndex;
            dst.PresenceStateIndex = src.PresenceStateIndex;
            dst.PersonIdIndex = src.PersonIdIndex;
            dst.AlarmCodeIndex = src.AlarmCodeIndex;
            dst.ReasonIndex = src.ReasonIndex;
            dst.mGuidIndex = src.mGuidIndex;
            dst.personSsnIndex = src.personSsnIndex;
        }
    }

    /**
     * Column indices for the Realm this proxy belongs to; set only by realm$injectObjectContext
     * and read by every accessor.
     */
    private PresenceColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row and tracks whether construction is still running;
     * stays null until realm$injectObjectContext runs.
     */
    private ProxyState<Presence> proxyState;
    /**
     * Property names in declaration order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("TagId");
        fieldNames.add("StartPresenceTime");
        fieldNames.add("StopPresenceTime");
        fieldNames.add("PresenceTime");
        fieldNames.add("StartVerification");
        fieldNames.add("StopVerfication");
        fieldNames.add("Presence");
        fieldNames.add("PresenceState");
        fieldNames.add("PersonId");
        fieldNames.add("AlarmCode");
        fieldNames.add("Reason");
        fieldNames.add("mGuid");
        fieldNames.add("personSsn");
        // Wrapping as unmodifiable means callers of getFieldNames get an exception if they try to
        // add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initializer, so it is non-null here only if it was set during the
     * Presence constructor, as realm$injectObjectContext does; ending construction switches the
     * setters from the default-value path to direct row writes.
     */
    PresenceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info and default-value settings from the thread-local object
     * context prepared by the caller that is creating this proxy, and stores them in a new
     * ProxyState.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call is a no-op, so the context is captured only once even if both the
        // superclass and another caller invoke this.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so this must run on the thread that set it up, before that
        // thread moves on to build another object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for the Presence table.
        this.columnInfo = (PresenceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When false, every setter called while the object is still under construction is ignored,
        // so values assigned by Presence constructor code never reach the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Stored for the Realm side to consult; none of the accessors shown here read the excluded
        // fields.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm is still usable, then reads the string cell straight from the row; a null
     * cell comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$TagId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.TagIdIndex);
    }

    /**
     * Has two paths: during construction it writes through the table with the default-value flag,
     * afterwards it writes through the row after a validity check; a null value clears the cell
     * instead of storing a string.
     */
    public void realmSet$TagId(String value) {
        // True only between realm$injectObjectContext and the end of the proxy constructor, i.e.
        // while Presence constructor code runs.
        if (proxyState.isUnderConstruction()) {
            // Drops the write entirely, leaving the column at whatever the new row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level setters take a row index, so both table and index are taken from the
            // row.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write; it and the setString
                // below are the only writes in this path.
                row.getTable().setNull(columnInfo.TagIdIndex, row.getIndex(), true);
                return;
            }
            // Same default-value flag as the null case, so a constructor-assigned string is also
            // recorded as a default.
            row.getTable().setString(columnInfo.TagIdIndex, row.getIndex(), value, true);
            return;
        }

        // Only the post-construction path checks validity; the construction path above runs before
        // the object is handed to any caller.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // setNull is used because setString is not given a null; the column is declared
            // non-required in the expected schema, so null is allowed.
            proxyState.getRow$realm().setNull(columnInfo.TagIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.TagIdIndex, value);
    }

    /**
     * Checks for a null cell first and returns null for it, so callers get null rather than a Date
     * from an empty cell.
     */
    @SuppressWarnings("cast")
    public Date realmGet$StartPresenceTime() {
        proxyState.getRealm$realm().checkIfValid();
        // Without this check the getDate call below would be made on a null cell.
        if (proxyState.getRow$realm().isNull(columnInfo.StartPresenceTimeIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.StartPresenceTimeIndex);
    }

    /**
     * Same two-path scheme as the string setters, storing a Date; a null Date clears the cell.
     */
    public void realmSet$StartPresenceTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StartPresenceTimeIndex, row.getIndex(), true);
                return;
            }
            // The default-value flag applies to dates as it does to strings.
            row.getTable().setDate(columnInfo.StartPresenceTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StartPresenceTimeIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.StartPresenceTimeIndex, value);
    }

    /**
     * Same null-first read as realmGet$StartPresenceTime, for the StopPresenceTime column.
     */
    @SuppressWarnings("cast")
    public Date realmGet$StopPresenceTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.StopPresenceTimeIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.StopPresenceTimeIndex);
    }

    /**
     * Mirrors realmSet$StartPresenceTime for the StopPresenceTime column, including the skip when
     * default values are not accepted.
     */
    public void realmSet$StopPresenceTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StopPresenceTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.StopPresenceTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StopPresenceTimeIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.StopPresenceTimeIndex, value);
    }

    /**
     * Null-first date read for PresenceTime, returning null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Date realmGet$PresenceTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.PresenceTimeIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.PresenceTimeIndex);
    }

    /**
     * Mirrors the other date setters for the PresenceTime column.
     */
    public void realmSet$PresenceTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PresenceTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.PresenceTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PresenceTimeIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.PresenceTimeIndex, value);
    }

    /**
     * Plain string read; no null check is needed because getString already yields null for an
     * empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$StartVerification() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.StartVerificationIndex);
    }

    /**
     * Same two-path string write as realmSet$TagId, aimed at StartVerificationIndex.
     */
    public void realmSet$StartVerification(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StartVerificationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.StartVerificationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StartVerificationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.StartVerificationIndex, value);
    }

    /**
     * String read of the column named StopVerfication, spelled as in the schema and FIELD_NAMES;
     * renaming one without the others breaks the column lookup.
     */
    @SuppressWarnings("cast")
    public String realmGet$StopVerfication() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.StopVerficationIndex);
    }

    /**
     * Writes the StopVerfication column through the usual construction or row path.
     */
    public void realmSet$StopVerfication(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.StopVerficationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.StopVerficationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.StopVerficationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.StopVerficationIndex, value);
    }

    /**
     * Reads the column named Presence, which shares its name with the table; the index lookup is
     * still per column.
     */
    @SuppressWarnings("cast")
    public String realmGet$Presence() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PresenceIndex);
    }

    /**
     * Two-path string setter for the Presence column.
     */
    public void realmSet$Presence(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PresenceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PresenceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PresenceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PresenceIndex, value);
    }

    /**
     * Columns store 64-bit integers, so the value is narrowed to int; for example a stored
     * 4294967297 would come back as 1, though this class only ever writes int values.
     */
    @SuppressWarnings("cast")
    public int realmGet$PresenceState() {
        proxyState.getRealm$realm().checkIfValid();
        // No null check exists because the column is required in the expected schema and can never
        // hold null.
        return (int) proxyState.getRow$realm().getLong(columnInfo.PresenceStateIndex);
    }

    /**
     * Takes a primitive int, so there is no null branch; during construction the value is still
     * dropped unless default values are accepted.
     */
    public void realmSet$PresenceState(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int widens to long for setLong, with the trailing true marking a default-value
            // write.
            row.getTable().setLong(columnInfo.PresenceStateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the value is written straight to the row, once the Realm is confirmed
        // usable.
        proxyState.getRow$realm().setLong(columnInfo.PresenceStateIndex, value);
    }

    /**
     * String read of PersonId; null for an empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$PersonId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PersonIdIndex);
    }

    /**
     * Two-path string setter for PersonId.
     */
    public void realmSet$PersonId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PersonIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PersonIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PersonIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PersonIdIndex, value);
    }

    /**
     * String read of AlarmCode; null for an empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$AlarmCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.AlarmCodeIndex);
    }

    /**
     * Two-path string setter for AlarmCode.
     */
    public void realmSet$AlarmCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.AlarmCodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.AlarmCodeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.AlarmCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.AlarmCodeIndex, value);
    }

    /**
     * String read of Reason; null for an empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$Reason() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ReasonIndex);
    }

    /**
     * Two-path string setter for Reason.
     */
    public void realmSet$Reason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ReasonIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ReasonIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ReasonIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ReasonIndex, value);
    }

    /**
     * String read of mGuid; null for an empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$mGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mGuidIndex);
    }

    /**
     * Two-path string setter for mGuid; the schema marks it neither primary key nor indexed, so
     * duplicates are not rejected here.
     */
    public void realmSet$mGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mGuidIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mGuidIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mGuidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mGuidIndex, value);
    }

    /**
     * String read of personSsn; null for an empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$personSsn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.personSsnIndex);
    }

    /**
     * Two-path string setter for personSsn, the last of the thirteen columns.
     */
    public void realmSet$personSsn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.personSsnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.personSsnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.personSsnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.personSsnIndex, value);
    }

    /**
     * Describes the table shape this class expects: name, property names, types and flags; built
     * once into expectedObjectSchemaInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 13 persisted properties and 0 computed ones; the first count must match the
        // addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Presence", 13, 0);
        // The three flags are primary key, indexed and required; all false here means TagId is a
        // nullable, unindexed string.
        builder.addPersistedProperty("TagId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("StartPresenceTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("StopPresenceTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("PresenceTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("StartVerification", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("StopVerfication", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("Presence", RealmFieldType.STRING, false, false, false);
        // The only required property, which is why the int getter has no null check and both JSON
        // readers throw on a null PresenceState.
        builder.addPersistedProperty("PresenceState", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("PersonId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("AlarmCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("Reason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("personSsn", RealmFieldType.STRING, false, false, false);
        // With no primary key declared, rows can only be added, never matched against existing
        // ones by key.
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Returns the shared instance, not a copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh PresenceColumnInfo whose indices come from the given live schema, as the
     * proxy's columnInfo needs.
     */
    public static PresenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PresenceColumnInfo(schemaInfo);
    }

    /**
     * Table and model name used in the schema calls above.
     */
    public static String getSimpleClassName() {
        return "Presence";
    }

    /**
     * Same unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed row and fills it from the JSON keys that are present; absent keys
     * leave the column at its initial value, and keys of other names are ignored.
     */
    @SuppressWarnings("cast")
    public static Presence createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list means no field is marked as excluded for this object.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The true argument accepts default values, so values set by Presence constructor code are
        // written before the JSON fields overwrite them.
        Presence obj = realm.createObjectInternal(Presence.class, true, excludeFields);

        // Setters go through the proxy interface so they write to the managed row.
        final PresenceRealmProxyInterface objProxy = (PresenceRealmProxyInterface) obj;
        // has() and isNull() are checked separately so that a missing key leaves the field alone
        // while an explicit JSON null clears it.
        if (json.has("TagId")) {
            if (json.isNull("TagId")) {
                objProxy.realmSet$TagId(null);
            } else {
                objProxy.realmSet$TagId((String) json.getString("TagId"));
            }
        }
        // Dates accept either a string, parsed by JsonUtils.stringToDate, or a number taken as
        // milliseconds since the epoch.
        if (json.has("StartPresenceTime")) {
            if (json.isNull("StartPresenceTime")) {
                objProxy.realmSet$StartPresenceTime(null);
            } else {
                // The raw value is fetched first only to decide which of the two parsing routes to
                // take.
                Object timestamp = json.get("StartPresenceTime");
                // A string timestamp goes to the parser; anything else is read as a long.
                if (timestamp instanceof String) {
                    objProxy.realmSet$StartPresenceTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // For example a JSON value of 1000 becomes a Date one second after the epoch;
                    // a non-numeric, non-string value makes getLong throw JSONException.
                    objProxy.realmSet$StartPresenceTime(new Date(json.getLong("StartPresenceTime")));
                }
            }
        }
        if (json.has("StopPresenceTime")) {
            if (json.isNull("StopPresenceTime")) {
                objProxy.realmSet$StopPresenceTime(null);
            } else {
                Object timestamp = json.get("StopPresenceTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$StopPresenceTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$StopPresenceTime(new Date(json.getLong("StopPresenceTime")));
                }
            }
        }
        if (json.has("PresenceTime")) {
            if (json.isNull("PresenceTime")) {
                objProxy.realmSet$PresenceTime(null);
            } else {
                Object timestamp = json.get("PresenceTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$PresenceTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$PresenceTime(new Date(json.getLong("PresenceTime")));
                }
            }
        }
        if (json.has("StartVerification")) {
            if (json.isNull("StartVerification")) {
                objProxy.realmSet$StartVerification(null);
            } else {
                objProxy.realmSet$StartVerification((String) json.getString("StartVerification"));
            }
        }
        if (json.has("StopVerfication")) {
            if (json.isNull("StopVerfication")) {
                objProxy.realmSet$StopVerfication(null);
            } else {
                objProxy.realmSet$StopVerfication((String) json.getString("StopVerfication"));
            }
        }
        if (json.has("Presence")) {
            if (json.isNull("Presence")) {
                objProxy.realmSet$Presence(null);
            } else {
                objProxy.realmSet$Presence((String) json.getString("Presence"));
            }
        }
        // PresenceState is the only key handled without a null-clearing branch.
        if (json.has("PresenceState")) {
            if (json.isNull("PresenceState")) {
                // Thrown after the row was already created above, so the row exists with any
                // fields set before this point.
                throw new IllegalArgumentException("Trying to set non-nullable field 'PresenceState' to null.");
            } else {
                // getInt also accepts numeric strings such as "3", per org.json coercion.
                objProxy.realmSet$PresenceState((int) json.getInt("PresenceState"));
            }
        }
        if (json.has("PersonId")) {
            if (json.isNull("PersonId")) {
                objProxy.realmSet$PersonId(null);
            } else {
                objProxy.realmSet$PersonId((String) json.getString("PersonId"));
            }
        }
        if (json.has("AlarmCode")) {
            if (json.isNull("AlarmCode")) {
                objProxy.realmSet$AlarmCode(null);
            } else {
                objProxy.realmSet$AlarmCode((String) json.getString("AlarmCode"));
            }
        }
        if (json.has("Reason")) {
            if (json.isNull("Reason")) {
                objProxy.realmSet$Reason(null);
            } else {
                objProxy.realmSet$Reason((String) json.getString("Reason"));
            }
        }
        if (json.has("mGuid")) {
            if (json.isNull("mGuid")) {
                objProxy.realmSet$mGuid(null);
            } else {
                objProxy.realmSet$mGuid((String) json.getString("mGuid"));
            }
        }
        // Last key handled; together the blocks cover all thirteen names in FIELD_NAMES.
        if (json.has("personSsn")) {
            if (json.isNull("personSsn")) {
                objProxy.realmSet$personSsn(null);
            } else {
                objProxy.realmSet$personSsn((String) json.getString("personSsn"));
            }
        }
        // The returned object is the managed one created at the start, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Presence, then copies it into the
     * Realm in a single step at the end.
     */
    @SuppressWarnings("cast")
    public static Presence createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is not yet in any Realm; nothing is persisted until copyToRealm below.
        Presence obj = new Presence();
        final PresenceRealmProxyInterface objProxy = (PresenceRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        // Loops over the object's members in stream order; a repeated name is applied again, so
        // the last occurrence wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("TagId")) {
                // A non-null token is read as a string; Android's JsonReader also returns numbers
                // through nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$TagId((String) reader.nextString());
                } else {
                    // A null token must be consumed before the next name can be read, otherwise
                    // the reader stays on the value.
                    reader.skipValue();
                    objProxy.realmSet$TagId(null);
                }
            } else if (name.equals("StartPresenceTime")) {
                // Date fields accept three shapes: null clears, a number is epoch milliseconds,
                // anything else is parsed as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$StartPresenceTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only values of 0 or more are applied; for example -5 is consumed but the
                    // field keeps whatever it held before.
                    if (timestamp > -1) {
                        objProxy.realmSet$StartPresenceTime(new Date(timestamp));
                    }
                } else {
                    // A non-numeric, non-null token goes through JsonUtils.stringToDate.
                    objProxy.realmSet$StartPresenceTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("StopPresenceTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$StopPresenceTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$StopPresenceTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$StopPresenceTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("PresenceTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$PresenceTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$PresenceTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$PresenceTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("StartVerification")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$StartVerification((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$StartVerification(null);
                }
            } else if (name.equals("StopVerfication")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$StopVerfication((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$StopVerfication(null);
                }
            } else if (name.equals("Presence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Presence((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Presence(null);
                }
            } else if (name.equals("PresenceState")) {
                // PresenceState rejects null, as its column is required.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, and since nothing has been
                    // copied into the Realm yet, no row is created.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'PresenceState' to null.");
                } else {
                    // nextInt throws if the number does not fit an int or is not integral.
                    objProxy.realmSet$PresenceState((int) reader.nextInt());
                }
            } else if (name.equals("PersonId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PersonId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PersonId(null);
                }
            } else if (name.equals("AlarmCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$AlarmCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$AlarmCode(null);
                }
            } else if (name.equals("Reason")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Reason((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Reason(null);
                }
            } else if (name.equals("mGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mGuid(null);
                }
            } else if (name.equals("personSsn")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$personSsn((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$personSsn(null);
                }
            } else {
                // Members with unknown names are skipped whole, including nested objects or
                // arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is left just after this object.
        reader.endObject();
        // The returned object is the managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same path on this
     * thread, a previously made copy from cache if one exists, and otherwise a new managed copy.
     */
    public static Presence copyOrUpdate(Realm realm, Presence object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies can already be managed; a plain Presence always goes on to the cache check
        // and copy.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose Realm is null is treated like an unmanaged object.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Managed objects cannot cross threads, so an object from another thread's Realm
                // is rejected before any copy is attempted.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm, so no copy is made; a
                // different path falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies within one copy operation, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Presence) cachedRealmObject;
        }
        // update is passed through unchanged.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies all thirteen field values from newObject into it, recording the
     * pair in cache first.
     */
    public static Presence copy(Realm realm, Presence newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again because copy can be reached without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Presence) cachedRealmObject;
        }
        // false rejects default values, so Presence constructor code cannot write into this row;
        // every column is set from the source below.
        Presence realmObject = realm.createObjectInternal(Presence.class, false, Collections.<String>emptyList());
        // Registered before the fields are copied, so any later lookup of the same source during
        // this operation finds this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Reads go through the interface so they work for both unmanaged objects and proxies from
        // another Realm.
        PresenceRealmProxyInterface realmObjectSource = (PresenceRealmProxyInterface) newObject;
        PresenceRealmProxyInterface realmObjectCopy = (PresenceRealmProxyInterface) realmObject;

        // Each setter runs on a fully constructed proxy, so it takes the validity-checked row
        // path.
        realmObjectCopy.realmSet$TagId(realmObjectSource.realmGet$TagId());
        realmObjectCopy.realmSet$StartPresenceTime(realmObjectSource.realmGet$StartPresenceTime());
        realmObjectCopy.realmSet$StopPresenceTime(realmObjectSource.realmGet$StopPresenceTime());
        realmObjectCopy.realmSet$PresenceTime(realmObjectSource.realmGet$PresenceTime());
        realmObjectCopy.realmSet$StartVerification(realmObjectSource.realmGet$StartVerification());
        realmObjectCopy.realmSet$StopVerfication(realmObjectSource.realmGet$StopVerfication());
        realmObjectCopy.realmSet$Presence(realmObjectSource.realmGet$Presence());
        // PresenceState is copied as a plain int, so an unset source gives 0.
        realmObjectCopy.realmSet$PresenceState(realmObjectSource.realmGet$PresenceState());
        realmObjectCopy.realmSet$PersonId(realmObjectSource.realmGet$PersonId());
        realmObjectCopy.realmSet$AlarmCode(realmObjectSource.realmGet$AlarmCode());
        realmObjectCopy.realmSet$Reason(realmObjectSource.realmGet$Reason());
        realmObjectCopy.realmSet$mGuid(realmObjectSource.realmGet$mGuid());
        realmObjectCopy.realmSet$personSsn(realmObjectSource.realmGet$personSsn());
        // Returns the managed copy; the source object is unchanged and stays unmanaged.
        return realmObject;
    }

    /**
     * Adds one object as a new row without building a proxy and returns its row index; nulls are
     * skipped, so those columns keep the new row's initial value.
     */
    public static long insert(Realm realm, Presence object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm is not inserted again; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // No cache entry is made on this early return.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column info are looked up on each call of this
        // single-object form.
        Table table = realm.getTable(Presence.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from this Realm's schema, not from a proxy's own columnInfo.
        PresenceColumnInfo columnInfo = (PresenceColumnInfo) realm.getSchema().getColumnInfo(Presence.class);
        // The row is created empty before any value is written.
        long rowIndex = OsObject.createRow(table);
        // Cached before the field writes so the mapping exists even if a later write throws.
        cache.put(object, rowIndex);
        String realmGet$TagId = ((PresenceRealmProxyInterface) object).realmGet$TagId();
        // A null string leaves the column untouched rather than writing an explicit null.
        if (realmGet$TagId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TagIdIndex, rowIndex, realmGet$TagId, false);
        }
        Date realmGet$StartPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StartPresenceTime();
        if (realmGet$StartPresenceTime != null) {
            // Dates are stored by their getTime value in milliseconds; the trailing false marks
            // these as ordinary, non-default writes.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.StartPresenceTimeIndex, rowIndex, realmGet$StartPresenceTime.getTime(), false);
        }
        Date realmGet$StopPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StopPresenceTime();
        if (realmGet$StopPresenceTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.StopPresenceTimeIndex, rowIndex, realmGet$StopPresenceTime.getTime(), false);
        }
        Date realmGet$PresenceTime = ((PresenceRealmProxyInterface) object).realmGet$PresenceTime();
        if (realmGet$PresenceTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.PresenceTimeIndex, rowIndex, realmGet$PresenceTime.getTime(), false);
        }
        String realmGet$StartVerification = ((PresenceRealmProxyInterface) object).realmGet$StartVerification();
        if (realmGet$StartVerification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StartVerificationIndex, rowIndex, realmGet$StartVerification, false);
        }
        String realmGet$StopVerfication = ((PresenceRealmProxyInterface) object).realmGet$StopVerfication();
        if (realmGet$StopVerfication != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StopVerficationIndex, rowIndex, realmGet$StopVerfication, false);
        }
        String realmGet$Presence = ((PresenceRealmProxyInterface) object).realmGet$Presence();
        if (realmGet$Presence != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PresenceIndex, rowIndex, realmGet$Presence, false);
        }
        // Written unconditionally because an int can't be null; an unset field stores 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.PresenceStateIndex, rowIndex, ((PresenceRealmProxyInterface) object).realmGet$PresenceState(), false);
        String realmGet$PersonId = ((PresenceRealmProxyInterface) object).realmGet$PersonId();
        if (realmGet$PersonId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PersonIdIndex, rowIndex, realmGet$PersonId, false);
        }
        String realmGet$AlarmCode = ((PresenceRealmProxyInterface) object).realmGet$AlarmCode();
        if (realmGet$AlarmCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
        }
        String realmGet$Reason = ((PresenceRealmProxyInterface) object).realmGet$Reason();
        if (realmGet$Reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ReasonIndex, rowIndex, realmGet$Reason, false);
        }
        String realmGet$mGuid = ((PresenceRealmProxyInterface) object).realmGet$mGuid();
        if (realmGet$mGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGuidIndex, rowIndex, realmGet$mGuid, false);
        }
        String realmGet$personSsn = ((PresenceRealmProxyInterface) object).realmGet$personSsn();
        if (realmGet$personSsn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.personSsnIndex, rowIndex, realmGet$personSsn, false);
        }
        // Index of the new row, usable by the caller to link to it.
        return rowIndex;
    }

    /**
     * Bulk form of insert: shares one table, pointer and column-info lookup across all objects and
     * skips any object already present in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Looked up once for the whole batch instead of once per object.
        Table table = realm.getTable(Presence.class);
        long tableNativePtr = table.getNativePtr();
        PresenceColumnInfo columnInfo = (PresenceColumnInfo) realm.getSchema().getColumnInfo(Presence.class);
        Presence object = null;
        // Every element is cast to Presence, so an iterator holding another model type throws
        // ClassCastException.
        while (objects.hasNext()) {
            object = (Presence) objects.next();
            // Objects already in cache were handled earlier in this operation and are skipped, so
            // a duplicate in the iterator gives one row.
            if(!cache.containsKey(object)) {
                // Objects already managed by this Realm get their existing row recorded in cache
                // and no new row.
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single-object insert, this path records the existing index in
                    // cache.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here each object gets a new row, cached before its fields are written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // Field writes match the single-object insert: null values are skipped and
                // PresenceState is always written.
                String realmGet$TagId = ((PresenceRealmProxyInterface) object).realmGet$TagId();
                if (realmGet$TagId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TagIdIndex, rowIndex, realmGet$TagId, false);
                }
                Date realmGet$StartPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StartPresenceTime();
                if (realmGet$StartPresenceTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.StartPresenceTimeIndex, rowIndex, realmGet$StartPresenceTime.getTime(), false);
                }
                Date realmGet$StopPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StopPresenceTime();
                if (realmGet$StopPresenceTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.StopPresenceTimeIndex, rowIndex, realmGet$StopPresenceTime.getTime(), false);
                }
                Date realmGet$PresenceTime = ((PresenceRealmProxyInterface) object).realmGet$PresenceTime();
                if (realmGet$PresenceTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.PresenceTimeIndex, rowIndex, realmGet$PresenceTime.getTime(), false);
                }
                String realmGet$StartVerification = ((PresenceRealmProxyInterface) object).realmGet$StartVerification();
                if (realmGet$StartVerification != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StartVerificationIndex, rowIndex, realmGet$StartVerification, false);
                }
                String realmGet$StopVerfication = ((PresenceRealmProxyInterface) object).realmGet$StopVerfication();
                if (realmGet$StopVerfication != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StopVerficationIndex, rowIndex, realmGet$StopVerfication, false);
                }
                String realmGet$Presence = ((PresenceRealmProxyInterface) object).realmGet$Presence();
                if (realmGet$Presence != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PresenceIndex, rowIndex, realmGet$Presence, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PresenceStateIndex, rowIndex, ((PresenceRealmProxyInterface) object).realmGet$PresenceState(), false);
                String realmGet$PersonId = ((PresenceRealmProxyInterface) object).realmGet$PersonId();
                if (realmGet$PersonId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PersonIdIndex, rowIndex, realmGet$PersonId, false);
                }
                String realmGet$AlarmCode = ((PresenceRealmProxyInterface) object).realmGet$AlarmCode();
                if (realmGet$AlarmCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
                }
                String realmGet$Reason = ((PresenceRealmProxyInterface) object).realmGet$Reason();
                if (realmGet$Reason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ReasonIndex, rowIndex, realmGet$Reason, false);
                }
                String realmGet$mGuid = ((PresenceRealmProxyInterface) object).realmGet$mGuid();
                if (realmGet$mGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGuidIndex, rowIndex, realmGet$mGuid, false);
                }
                String realmGet$personSsn = ((PresenceRealmProxyInterface) object).realmGet$personSsn();
                if (realmGet$personSsn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.personSsnIndex, rowIndex, realmGet$personSsn, false);
                }
            }
        }
    }

    /**
     * Like insert, but every nullable column is set on the new row, writing an explicit null where
     * the object's value is null.
     */
    public static long insertOrUpdate(Realm realm, Presence object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm returns its existing row index with no write.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Presence.class);
        long tableNativePtr = table.getNativePtr();
        PresenceColumnInfo columnInfo = (PresenceColumnInfo) realm.getSchema().getColumnInfo(Presence.class);
        // A new row is created every time; nothing here searches for an existing row to change.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$TagId = ((PresenceRealmProxyInterface) object).realmGet$TagId();
        // Each nullable field writes either its value or, in the else branch, an explicit null.
        if (realmGet$TagId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.TagIdIndex, rowIndex, realmGet$TagId, false);
        } else {
            // The explicit null makes the column's state independent of whatever the new row
            // started with.
            Table.nativeSetNull(tableNativePtr, columnInfo.TagIdIndex, rowIndex, false);
        }
        Date realmGet$StartPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StartPresenceTime();
        if (realmGet$StartPresenceTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.StartPresenceTimeIndex, rowIndex, realmGet$StartPresenceTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StartPresenceTimeIndex, rowIndex, false);
        }
        Date realmGet$StopPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StopPresenceTime();
        if (realmGet$StopPresenceTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.StopPresenceTimeIndex, rowIndex, realmGet$StopPresenceTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StopPresenceTimeIndex, rowIndex, false);
        }
        Date realmGet$PresenceTime = ((PresenceRealmProxyInterface) object).realmGet$PresenceTime();
        if (realmGet$PresenceTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.PresenceTimeIndex, rowIndex, realmGet$PresenceTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PresenceTimeIndex, rowIndex, false);
        }
        String realmGet$StartVerification = ((PresenceRealmProxyInterface) object).realmGet$StartVerification();
        if (realmGet$StartVerification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StartVerificationIndex, rowIndex, realmGet$StartVerification, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StartVerificationIndex, rowIndex, false);
        }
        String realmGet$StopVerfication = ((PresenceRealmProxyInterface) object).realmGet$StopVerfication();
        if (realmGet$StopVerfication != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.StopVerficationIndex, rowIndex, realmGet$StopVerfication, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.StopVerficationIndex, rowIndex, false);
        }
        String realmGet$Presence = ((PresenceRealmProxyInterface) object).realmGet$Presence();
        if (realmGet$Presence != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PresenceIndex, rowIndex, realmGet$Presence, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PresenceIndex, rowIndex, false);
        }
        // PresenceState has no null branch, as its column is required.
        Table.nativeSetLong(tableNativePtr, columnInfo.PresenceStateIndex, rowIndex, ((PresenceRealmProxyInterface) object).realmGet$PresenceState(), false);
        String realmGet$PersonId = ((PresenceRealmProxyInterface) object).realmGet$PersonId();
        if (realmGet$PersonId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PersonIdIndex, rowIndex, realmGet$PersonId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PersonIdIndex, rowIndex, false);
        }
        String realmGet$AlarmCode = ((PresenceRealmProxyInterface) object).realmGet$AlarmCode();
        if (realmGet$AlarmCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, false);
        }
        String realmGet$Reason = ((PresenceRealmProxyInterface) object).realmGet$Reason();
        if (realmGet$Reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ReasonIndex, rowIndex, realmGet$Reason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ReasonIndex, rowIndex, false);
        }
        String realmGet$mGuid = ((PresenceRealmProxyInterface) object).realmGet$mGuid();
        if (realmGet$mGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGuidIndex, rowIndex, realmGet$mGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mGuidIndex, rowIndex, false);
        }
        String realmGet$personSsn = ((PresenceRealmProxyInterface) object).realmGet$personSsn();
        if (realmGet$personSsn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.personSsnIndex, rowIndex, realmGet$personSsn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.personSsnIndex, rowIndex, false);
        }
        // Index of the new row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-batch lookups and cache skipping as the bulk
     * insert, but writing explicit nulls for null values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Presence.class);
        long tableNativePtr = table.getNativePtr();
        PresenceColumnInfo columnInfo = (PresenceColumnInfo) realm.getSchema().getColumnInfo(Presence.class);
        Presence object = null;
        while (objects.hasNext()) {
            object = (Presence) objects.next();
            // Duplicates in the iterator are inserted once because of this check.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Unmanaged or foreign objects always get a fresh row.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$TagId = ((PresenceRealmProxyInterface) object).realmGet$TagId();
                if (realmGet$TagId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.TagIdIndex, rowIndex, realmGet$TagId, false);
                } else {
                    // Null values become explicit nulls, matching the single-object
                    // insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.TagIdIndex, rowIndex, false);
                }
                Date realmGet$StartPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StartPresenceTime();
                if (realmGet$StartPresenceTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.StartPresenceTimeIndex, rowIndex, realmGet$StartPresenceTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StartPresenceTimeIndex, rowIndex, false);
                }
                Date realmGet$StopPresenceTime = ((PresenceRealmProxyInterface) object).realmGet$StopPresenceTime();
                if (realmGet$StopPresenceTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.StopPresenceTimeIndex, rowIndex, realmGet$StopPresenceTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StopPresenceTimeIndex, rowIndex, false);
                }
                Date realmGet$PresenceTime = ((PresenceRealmProxyInterface) object).realmGet$PresenceTime();
                if (realmGet$PresenceTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.PresenceTimeIndex, rowIndex, realmGet$PresenceTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PresenceTimeIndex, rowIndex, false);
                }
                String realmGet$StartVerification = ((PresenceRealmProxyInterface) object).realmGet$StartVerification();
                if (realmGet$StartVerification != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StartVerificationIndex, rowIndex, realmGet$StartVerification, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StartVerificationIndex, rowIndex, false);
                }
                String realmGet$StopVerfication = ((PresenceRealmProxyInterface) object).realmGet$StopVerfication();
                if (realmGet$StopVerfication != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.StopVerficationIndex, rowIndex, realmGet$StopVerfication, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.StopVerficationIndex, rowIndex, false);
                }
                String realmGet$Presence = ((PresenceRealmProxyInterface) object).realmGet$Presence();
                if (realmGet$Presence != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PresenceIndex, rowIndex, realmGet$Presence, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PresenceIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.PresenceStateIndex, rowIndex, ((PresenceRealmProxyInterface) object).realmGet$PresenceState(), false);
                String realmGet$PersonId = ((PresenceRealmProxyInterface) object).realmGet$PersonId();
                if (realmGet$PersonId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.PersonIdIndex, rowIndex, realmGet$PersonId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.PersonIdIndex, rowIndex, false);
                }
                String realmGet$AlarmCode = ((PresenceRealmProxyInterface) object).realmGet$AlarmCode();
                if (realmGet$AlarmCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, false);
                }
                String realmGet$Reason = ((PresenceRealmProxyInterface) object).realmGet$Reason();
                if (realmGet$Reason != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ReasonIndex, rowIndex, realmGet$Reason, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ReasonIndex, rowIndex, false);
                }
                String realmGet$mGuid = ((PresenceRealmProxyInterface) object).realmGet$mGuid();
                if (realmGet$mGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGuidIndex, rowIndex, realmGet$mGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mGuidIndex, rowIndex, false);
                }
                String realmGet$personSsn = ((PresenceRealmProxyInterface) object).realmGet$personSsn();
                if (realmGet$personSsn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.personSsnIndex, rowIndex, realmGet$personSsn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.personSsnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Presence holding the managed object's current values, using cache to
     * reuse copies and depth values to decide whether to refill them.
     */
    public static Presence createDetachedCopy(Presence realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null beyond maxDepth or for a null source; for example with maxDepth 0, depth 0
        // is copied and depth 1 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache records each source's copy and the smallest depth at which it was filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Presence unmanagedObject;
        // First visit: make an empty Presence and record it with the current depth before filling
        // it.
        if (cachedObject == null) {
            unmanagedObject = new Presence();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already filled at this depth or shallower is reused as is; for example one
            // cached at depth 2 is returned unchanged when reached again at depth 3.
            if (currentDepth >= cachedObject.minDepth) {
                return (Presence)cachedObject.object;
            }
            // Reached at a shallower depth than before, for example 1 after 2, so the same
            // instance is refilled below and its recorded depth lowered.
            unmanagedObject = (Presence)cachedObject.object;
            // Lowering minDepth stops a later, deeper visit from refilling it again.
            cachedObject.minDepth = currentDepth;
        }
        // The copy is a plain Presence, so its setters store values on the object rather than in a
        // row.
        PresenceRealmProxyInterface unmanagedCopy = (PresenceRealmProxyInterface) unmanagedObject;
        PresenceRealmProxyInterface realmSource = (PresenceRealmProxyInterface) realmObject;
        // Each getter runs on the managed source and so checks its Realm is still usable.
        unmanagedCopy.realmSet$TagId(realmSource.realmGet$TagId());
        unmanagedCopy.realmSet$StartPresenceTime(realmSource.realmGet$StartPresenceTime());
        unmanagedCopy.realmSet$StopPresenceTime(realmSource.realmGet$StopPresenceTime());
        unmanagedCopy.realmSet$PresenceTime(realmSource.realmGet$PresenceTime());
        unmanagedCopy.realmSet$StartVerification(realmSource.realmGet$StartVerification());
        unmanagedCopy.realmSet$StopVerfication(realmSource.realmGet$StopVerfication());
        unmanagedCopy.realmSet$Presence(realmSource.realmGet$Presence());
        unmanagedCopy.realmSet$PresenceState(realmSource.realmGet$PresenceState());
        unmanagedCopy.realmSet$PersonId(realmSource.realmGet$PersonId());
        unmanagedCopy.realmSet$AlarmCode(realmSource.realmGet$AlarmCode());
        unmanagedCopy.realmSet$Reason(realmSource.realmGet$Reason());
        unmanagedCopy.realmSet$mGuid(realmSource.realmGet$mGuid());
        unmanagedCopy.realmSet$personSsn(realmSource.realmGet$personSsn());
        // The copy shares no row with realmObject, so later changes to either are not seen by the
        // other.
        return unmanagedObject;
    }

    /**
     * Lists all thirteen fields in declaration order, for example "Presence =
     * proxy[{TagId:null},...]", with null values shown as the word null.
     */
    @Override
    public String toString() {
        // An object whose row or Realm is no longer valid returns a fixed text instead of reading
        // columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields are appended as {name:value} groups separated by commas inside the square
        // brackets.
        StringBuilder stringBuilder = new StringBuilder("Presence = proxy[");
        stringBuilder.append("{TagId:");
        // Nullable getters are called twice, once for the null test and once for the value, so
        // each reads the row twice.
        stringBuilder.append(realmGet$TagId() != null ? realmGet$TagId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{StartPresenceTime:");
        stringBuilder.append(realmGet$StartPresenceTime() != null ? realmGet$StartPresenceTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{StopPresenceTime:");
        stringBuilder.append(realmGet$StopPresenceTime() != null ? realmGet$StopPresenceTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PresenceTime:");
        stringBuilder.append(realmGet$PresenceTime() != null ? realmGet$PresenceTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{StartVerification:");
        stringBuilder.append(realmGet$StartVerification() != null ? realmGet$StartVerification() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{StopVerfication:");
        stringBuilder.append(realmGet$StopVerfication() != null ? realmGet$StopVerfication() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Presence:");
        stringBuilder.append(realmGet$Presence() != null ? realmGet$Presence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PresenceState:");
        // The int is appended directly; it can't be null.
        stringBuilder.append(realmGet$PresenceState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{PersonId:");
        stringBuilder.append(realmGet$PersonId() != null ? realmGet$PersonId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{AlarmCode:");
        stringBuilder.append(realmGet$AlarmCode() != null ? realmGet$AlarmCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Reason:");
        stringBuilder.append(realmGet$Reason() != null ? realmGet$Reason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mGuid:");
        stringBuilder.append(realmGet$mGuid() != null ? realmGet$mGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{personSsn:");
        stringBuilder.append(realmGet$personSsn() != null ? realmGet$personSsn() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        // Dates appear in Date.toString form, not as milliseconds.
        return stringBuilder.toString();
    }

    /**
     * Null until realm$injectObjectContext has run; the copy and insert helpers use it to find an
     * object's Realm and row.
     */
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, Realm path, table name and row index, so two proxies on the same
     * row hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Combines the three parts with the usual 17 and 31 multipliers; a null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int; for example index 5 gives 5, while 4294967297 gives
        // 0 because its high and low words are both 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm path, same table name,
     * same row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain Presence never equals a proxy even with identical
        // values.
        if (o == null || getClass() != o.getClass()) return false;
        PresenceRealmProxy aPresence = (PresenceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPresence.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: both null counts as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPresence.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table are known to match.
        if (proxyState.getRow$realm().getIndex() != aPresence.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
