/*
 * Maps the Person model onto one row of a Realm table. Each realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using column numbers resolved once into
 * PersonColumnInfo. Five to-many fields are RealmList views over OsList link lists, and six
 * read-only backlink collections are built lazily from rows in other tables that point at this
 * row. Static helpers move data in and out: JSON objects or streams create or update rows,
 * copy/copyOrUpdate/update turn unmanaged objects into managed ones, insert/insertOrUpdate write
 * straight to the table through native calls, and createDetachedCopy builds unmanaged copies to a
 * chosen depth. A proxy only works after realm$injectObjectContext has taken the realm, row and
 * column info from the thread-local object context, which the static helpers fill just before
 * constructing a proxy and clear right after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.HealthInformationKeyWord;
import se.dravavia.utforarapp.data.models.LockHistory;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.LssPlannedShift;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Relative;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.ServiceId;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.realm.LssWorkShift;

/**
 * Each instance stands for one row of the Person table. Getters call checkIfValid first, so they
 * throw once the owning Realm is no longer valid instead of reading stale data. Equality and
 * hashing depend on the Realm path, table name and row index, never on field values.
 */
public class PersonRealmProxy extends Person
    implements RealmObjectProxy, PersonRealmProxyInterface {

    /**
     * Holds the column number of each persisted Person field, looked up by name in the Person
     * object schema. Accessors and the native insert helpers address columns by these numbers
     * instead of by name. The 27 names used here match FIELD_NAMES and the schema builder one for
     * one.
     */
    static final class PersonColumnInfo extends ColumnInfo {
        /**
         * Each ...Index field is the column number that the matching accessor passes to Row calls,
         * or that insert/insertOrUpdate pass to the native Table calls.
         */
        long IDIndex;
        long SSNIndex;
        long AlarmCodeIndex;
        long NameIndex;
        long FirstNameIndex;
        long LastNameIndex;
        long PhoneNoIndex;
        long MobilePhoneIndex;
        long CallbackNumberIndex;
        long HealthInformationIndex;
        long AddressIndex;
        long ZipCodeIndex;
        long CityIndex;
        long DoorCodeIndex;
        long KeyInfoIndex;
        long RouteDescriptionIndex;
        long RFIDIndex;
        long HasNotesIndex;
        long HasRelayIndex;
        long InactiveIndex;
        long ShowOnlyGrantedServicesIndex;
        long HasCameraIndex;
        long departmentsIndex;
        long RelativesIndex;
        long GrantedServicesIndex;
        long LssScheduleIndex;
        long RFIDSecondIndex;

        PersonColumnInfo(OsSchemaInfo schemaInfo) {
            // 27 is the count of persisted columns registered just below; the six backlinks added
            // afterwards have no column and are recorded separately.
            super(27);
            // Every lookup below goes through this single object schema, so all indices describe
            // columns of the same Person table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Person");
            this.IDIndex = addColumnDetails("ID", objectSchemaInfo);
            this.SSNIndex = addColumnDetails("SSN", objectSchemaInfo);
            this.AlarmCodeIndex = addColumnDetails("AlarmCode", objectSchemaInfo);
            this.NameIndex = addColumnDetails("Name", objectSchemaInfo);
            this.FirstNameIndex = addColumnDetails("FirstName", objectSchemaInfo);
            this.LastNameIndex = addColumnDetails("LastName", objectSchemaInfo);
            this.PhoneNoIndex = addColumnDetails("PhoneNo", objectSchemaInfo);
            this.MobilePhoneIndex = addColumnDetails("MobilePhone", objectSchemaInfo);
            this.CallbackNumberIndex = addColumnDetails("CallbackNumber", objectSchemaInfo);
            this.HealthInformationIndex = addColumnDetails("HealthInformation", objectSchemaInfo);
            this.AddressIndex = addColumnDetails("Address", objectSchemaInfo);
            this.ZipCodeIndex = addColumnDetails("ZipCode", objectSchemaInfo);
            this.CityIndex = addColumnDetails("City", objectSchemaInfo);
            this.DoorCodeIndex = addColumnDetails("DoorCode", objectSchemaInfo);
            this.KeyInfoIndex = addColumnDetails("KeyInfo", objectSchemaInfo);
            this.RouteDescriptionIndex = addColumnDetails("RouteDescription", objectSchemaInfo);
            this.RFIDIndex = addColumnDetails("RFID", objectSchemaInfo);
            this.HasNotesIndex = addColumnDetails("HasNotes", objectSchemaInfo);
            this.HasRelayIndex = addColumnDetails("HasRelay", objectSchemaInfo);
            this.InactiveIndex = addColumnDetails("Inactive", objectSchemaInfo);
            this.ShowOnlyGrantedServicesIndex = addColumnDetails("ShowOnlyGrantedServices", objectSchemaInfo);
            this.HasCameraIndex = addColumnDetails("HasCamera", objectSchemaInfo);
            this.departmentsIndex = addColumnDetails("departments", objectSchemaInfo);
            this.RelativesIndex = addColumnDetails("Relatives", objectSchemaInfo);
            this.GrantedServicesIndex = addColumnDetails("GrantedServices", objectSchemaInfo);
            this.LssScheduleIndex = addColumnDetails("LssSchedule", objectSchemaInfo);
            this.RFIDSecondIndex = addColumnDetails("RFIDSecond", objectSchemaInfo);
            // A backlink owns no column in Person's table. Each call names the computed property,
            // the class that holds the link and that class's link field. For example,
            // lockHistories is made of the LockHistory rows whose person field refers to this row.
            addBacklinkDetails(schemaInfo, "lockHistories", "LockHistory", "person");
            addBacklinkDetails(schemaInfo, "scheduleVisits", "ScheduleVisit", "person");
            addBacklinkDetails(schemaInfo, "visits", "Visit", "Persons");
            addBacklinkDetails(schemaInfo, "lssWorkShifts", "LssWorkShift", "person");
            addBacklinkDetails(schemaInfo, "Locks", "LockInfo", "persons");
            addBacklinkDetails(schemaInfo, "alarms", "Alarm", "person");
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state first, then
         * copy(src, this) duplicates every index field, so the clone resolves columns exactly like
         * the source.
         */
        PersonColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new PersonColumnInfo with the same indices and the requested mutability, by
         * way of the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PersonColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PersonColumnInfo src = (PersonColumnInfo) rawSrc;
            final PersonColumnInfo dst = (PersonColumnInfo) rawDst;
            dst.IDIndex = src.IDIndex;
            dst.SSNIndex = src.SSNIndex;
            dst.AlarmCodeIndex = src.AlarmCodeIndex;
            dst.NameIndex = src.NameIndex;
            dst.FirstNameIndex = src.FirstNameIndex;
            dst.LastNameIndex = src.LastNameIndex;
            dst.PhoneNoIndex = src.PhoneNoIndex;
            dst.MobilePhoneIndex = src.MobilePhoneIndex;
            dst.CallbackNumberIndex = src.CallbackNumberIndex;
            dst.HealthInformationIndex = src.HealthInformationIndex;
            dst.AddressIndex = src.AddressIndex;
            dst.ZipCodeIndex = src.ZipCodeIndex;
            dst.CityIndex = src.CityIndex;
            dst.DoorCodeIndex = src.DoorCodeIndex;
            dst.KeyInfoIndex = src.KeyInfoIndex;
            dst.RouteDescriptionIndex = src.RouteDescriptionIndex;
            dst.RFIDIndex = src.RFIDIndex;
            dst.HasNotesIndex = src.HasNotesIndex;
            dst.HasRelayIndex = src.HasRelayIndex;
            dst.InactiveIndex = src.InactiveIndex;
            dst.ShowOnlyGrantedServicesIndex = src.ShowOnlyGrantedServicesIndex;
            dst.HasCameraIndex = src.HasCameraIndex;
            dst.departmentsIndex = src.departmentsIndex;
            dst.RelativesIndex = src.RelativesIndex;
            dst.GrantedServicesIndex = src.GrantedServicesIndex;
            dst.LssScheduleIndex = src.LssScheduleIndex;
            dst.RFIDSecondIndex = src.RFIDSecondIndex;
        }
    }

    /**
     * Built once when the class is loaded and shared by every caller of
     * getExpectedObjectSchemaInfo. The builder does not touch FIELD_NAMES, so initialising this
     * field before the static block below is harmless.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Persisted field names in column order. The list is wrapped as unmodifiable, so callers of
     * getFieldNames cannot change the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // A capacity of 27 equals the number of names added, so the backing array never grows
        // while the list is filled.
        List<String> fieldNames = new ArrayList<String>(27);
        fieldNames.add("ID");
        fieldNames.add("SSN");
        fieldNames.add("AlarmCode");
        fieldNames.add("Name");
        fieldNames.add("FirstName");
        fieldNames.add("LastName");
        fieldNames.add("PhoneNo");
        fieldNames.add("MobilePhone");
        fieldNames.add("CallbackNumber");
        fieldNames.add("HealthInformation");
        fieldNames.add("Address");
        fieldNames.add("ZipCode");
        fieldNames.add("City");
        fieldNames.add("DoorCode");
        fieldNames.add("KeyInfo");
        fieldNames.add("RouteDescription");
        fieldNames.add("RFID");
        fieldNames.add("HasNotes");
        fieldNames.add("HasRelay");
        fieldNames.add("Inactive");
        fieldNames.add("ShowOnlyGrantedServices");
        fieldNames.add("HasCamera");
        fieldNames.add("departments");
        fieldNames.add("Relatives");
        fieldNames.add("GrantedServices");
        fieldNames.add("LssSchedule");
        fieldNames.add("RFIDSecond");
        // From here on any add or remove on FIELD_NAMES throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set by realm$injectObjectContext from the thread-local context. Every accessor reads its
     * column number from here, so it must describe the same table as the row in proxyState.
     */
    private PersonColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded-field list for this proxy. It stays
     * null until realm$injectObjectContext runs.
     */
    private ProxyState<Person> proxyState;
    /**
     * Cached RealmList wrapper. It is created on the first realmGet$HealthInformation, and later
     * calls return the same instance over the same OsList.
     */
    private RealmList<HealthInformationKeyWord> HealthInformationRealmList;
    /**
     * Cached wrapper for the departments link list, filled lazily by realmGet$departments.
     */
    private RealmList<Department> departmentsRealmList;
    /**
     * Cached wrapper for the Relatives link list, filled lazily by realmGet$Relatives.
     */
    private RealmList<Relative> RelativesRealmList;
    /**
     * Cached wrapper for the GrantedServices link list, filled lazily by realmGet$GrantedServices.
     */
    private RealmList<ServiceId> GrantedServicesRealmList;
    /**
     * Cached wrapper for the LssSchedule link list, filled lazily by realmGet$LssSchedule.
     */
    private RealmList<LssPlannedShift> LssScheduleRealmList;
    /**
     * Cached backlink results. Each is created on the first call to its realmGet$ method and
     * returned unchanged after that.
     */
    private RealmResults<LockHistory> lockHistoriesBacklinks;
    private RealmResults<ScheduleVisit> scheduleVisitsBacklinks;
    private RealmResults<Visit> visitsBacklinks;
    private RealmResults<LssWorkShift> lssWorkShiftsBacklinks;
    private RealmResults<LockInfo> LocksBacklinks;
    private RealmResults<Alarm> alarmsBacklinks;

    /**
     * The body dereferences proxyState, so proxyState must already be set when this runs. Marking
     * construction finished switches every setter from its under-construction branch to the normal
     * checked write; any setter called before this point, such as one run by a field initialiser,
     * takes the construction branch.
     */
    PersonRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the state from the first, so the context is read at most once per
        // proxy, even if the method is invoked again after construction.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Column info, realm and row all come from the same context entry, which keeps the column
        // numbers consistent with the table the row belongs to.
        this.columnInfo = (PersonColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Person>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded fields are only consulted while
        // isUnderConstruction is true, in the construction branch of each setter.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$ID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.IDIndex);
    }

    /**
     * The primary key is fixed when the row is created, through createObjectInternal or
     * createRowWithPrimaryKey. Here it is either ignored during construction or rejected
     * afterwards, so an existing row's ID cannot be changed through this proxy.
     */
    public void realmSet$ID(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked before the throw, so a proxy on an invalid Realm reports that state
        // rather than the primary key error.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key is set elsewhere.
        throw new RealmException("Primary key field 'ID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$SSN() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.SSNIndex);
    }

    /**
     * Uses two write paths. While the proxy is under construction, the value goes straight to the
     * table and is dropped entirely unless the context accepts default values. After construction,
     * the Realm is checked and the value is written through the row.
     */
    public void realmSet$SSN(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, Person's field initialisers run during construction
            // but leave the row alone. For example, proxies built over existing rows in
            // copyOrUpdate pass false, so construction does not overwrite those rows.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction branch uses the table-level setters, which take the row index and a
            // trailing true argument; the row-level calls used after construction take neither.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.SSNIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.SSNIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // SSN is nullable in the schema (its required flag is false), so null clears the column
        // instead of throwing.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.SSNIndex);
            return;
        }
        // A non-null value replaces the stored string.
        proxyState.getRow$realm().setString(columnInfo.SSNIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$AlarmCode() {
        // Reads AlarmCode from the current row. It returns null when the column holds null,
        // because this column is not required.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.AlarmCodeIndex);
    }

    /**
     * Nullable string column. Null becomes setNull and any other value becomes setString, both
     * during construction on the table (subject to acceptDefaultValue) and afterwards on the row.
     */
    public void realmSet$AlarmCode(java.lang.String value) {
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
        // From here on the proxy is fully built, so every write first checks that the Realm is
        // still valid.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.AlarmCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.AlarmCodeIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$Name() {
        // Reads the Name column from the attached row after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.NameIndex);
    }

    /**
     * Same nullable-string rule as SSN and AlarmCode: a construction-time write is skipped when
     * default values are not accepted, and afterwards null clears the column.
     */
    public void realmSet$Name(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.NameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.NameIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction, a write on an invalid Realm throws here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.NameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.NameIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$FirstName() {
        // Reads FirstName from the row, after the same validity check as the other getters.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.FirstNameIndex);
    }

    /**
     * FirstName is nullable, so both the construction branch and the normal branch accept null and
     * store it as a null column.
     */
    public void realmSet$FirstName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null default during construction clears the column through the table, rather than
            // storing an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.FirstNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.FirstNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.FirstNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.FirstNameIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$LastName() {
        // Reads LastName; the cast to String is a no-op on the value getString returns.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.LastNameIndex);
    }

    /**
     * Nullable string setter. The construction branch returns after its table write, so the
     * checked row write below runs only for finished proxies.
     */
    public void realmSet$LastName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.LastNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.LastNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.LastNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.LastNameIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$PhoneNo() {
        // Reads PhoneNo from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.PhoneNoIndex);
    }

    /**
     * PhoneNo takes null like the other optional strings; only ZipCode and City in this class
     * reject it.
     */
    public void realmSet$PhoneNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.PhoneNoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.PhoneNoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.PhoneNoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.PhoneNoIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$MobilePhone() {
        // Reads MobilePhone from the attached row after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.MobilePhoneIndex);
    }

    /**
     * Same two-path nullable-string write, targeting MobilePhoneIndex.
     */
    public void realmSet$MobilePhone(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.MobilePhoneIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.MobilePhoneIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.MobilePhoneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.MobilePhoneIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$CallbackNumber() {
        // Reads CallbackNumber from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.CallbackNumberIndex);
    }

    /**
     * Writes CallbackNumber; null is stored as null, never converted.
     */
    public void realmSet$CallbackNumber(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.CallbackNumberIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.CallbackNumberIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.CallbackNumberIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.CallbackNumberIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<HealthInformationKeyWord> realmGet$HealthInformation() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (HealthInformationRealmList != null) {
            return HealthInformationRealmList;
        } else {
            // getModelList returns the link list stored in this row's HealthInformation column;
            // the RealmList wraps it in managed mode, bound to this Realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.HealthInformationIndex);
            HealthInformationRealmList = new RealmList<HealthInformationKeyWord>(HealthInformationKeyWord.class, osList, proxyState.getRealm$realm());
            return HealthInformationRealmList;
        }
    }

    /**
     * Replaces the linked HealthInformationKeyWord rows with the given list. Unlike the string
     * setters, the construction branch does not return once value is prepared; it falls through to
     * the checked write below, so an accepted default list does reach the row.
     */
    public void realmSet$HealthInformation(RealmList<HealthInformationKeyWord> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are left alone during construction. createOrUpdateUsingJsonObject
            // excludes each collection that its JSON supplies, because it fills that collection
            // itself right after the object is created.
            if (proxyState.getExcludeFields$realm().contains("HealthInformation")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so it is rebuilt. Each unmanaged item
            // is copied into this Realm through copyToRealm, while null and already managed items
            // are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<HealthInformationKeyWord> original = value;
                value = new RealmList<HealthInformationKeyWord>();
                for (HealthInformationKeyWord item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Links are stored as row indices, so every element must be a managed object.
        // checkValidObject is called on each one before its row index is read through its own
        // proxy state.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.HealthInformationIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = value.size();
            // Overwrites the list position by position. With 3 stored and 3 new items, slots 0, 1
            // and 2 are replaced, and the list never becomes empty in between.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The lengths differ, or value is null: the list is emptied first, then the new items
            // are appended. For example, 2 stored and 3 new items end as exactly the 3 new ones,
            // in input order.
            osList.removeAll();
            // A null value leaves the link list empty; the column itself stays.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$Address() {
        // Reads Address from the attached row; a null column gives null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.AddressIndex);
    }

    /**
     * Nullable string setter for Address, following the same construction and normal paths as SSN.
     */
    public void realmSet$Address(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.AddressIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.AddressIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.AddressIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.AddressIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$ZipCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ZipCodeIndex);
    }

    /**
     * ZipCode is a required column (its last builder flag is true), so null is rejected in both
     * paths instead of being written.
     */
    public void realmSet$ZipCode(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The throw also happens during construction when default values are accepted, so a
            // null initial value for ZipCode on Person would make that creation fail.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ZipCode' to null.");
            }
            // A non-null construction-time value is stored as the default through the table call.
            row.getTable().setString(columnInfo.ZipCodeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the null check comes after the validity check, so an invalid Realm is
        // reported first.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'ZipCode' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.ZipCodeIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$City() {
        // Reads City; because the column is required, a normal row holds a string here.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.CityIndex);
    }

    /**
     * City shares ZipCode's required-column rule: null throws IllegalArgumentException and any
     * string is stored.
     */
    public void realmSet$City(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'City' to null.");
            }
            row.getTable().setString(columnInfo.CityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'City' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.CityIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$DoorCode() {
        // Reads DoorCode from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.DoorCodeIndex);
    }

    /**
     * Optional string: null clears DoorCode and any other value replaces it, under the same two
     * write paths as the other nullable strings.
     */
    public void realmSet$DoorCode(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DoorCodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.DoorCodeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DoorCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.DoorCodeIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$KeyInfo() {
        // Reads KeyInfo from the attached row after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.KeyInfoIndex);
    }

    /**
     * Nullable KeyInfo setter with the usual construction-time default handling.
     */
    public void realmSet$KeyInfo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.KeyInfoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.KeyInfoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.KeyInfoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.KeyInfoIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$RouteDescription() {
        // Reads RouteDescription from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.RouteDescriptionIndex);
    }

    /**
     * Nullable RouteDescription setter. Writes made during construction are dropped when
     * acceptDefaultValue is false.
     */
    public void realmSet$RouteDescription(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.RouteDescriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.RouteDescriptionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.RouteDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.RouteDescriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$RFID() {
        // Reads RFID from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.RFIDIndex);
    }

    /**
     * Nullable RFID setter. It is separate from RFIDSecond, which has its own column and accessors
     * further down.
     */
    public void realmSet$RFID(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.RFIDIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.RFIDIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.RFIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.RFIDIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$HasNotes() {
        // Boolean getter. The column is required, so every row holds true or false and there is no
        // null case.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.HasNotesIndex);
    }

    /**
     * Booleans are primitives, so there is no null branch; during construction the value is
     * written as a table default unless default values are refused.
     */
    public void realmSet$HasNotes(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.HasNotesIndex, row.getIndex(), value, true);
            return;
        }
        // Normal path: validity check, then a direct boolean write to the row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.HasNotesIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$HasRelay() {
        // Reads HasRelay from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.HasRelayIndex);
    }

    /**
     * Same boolean two-path write as HasNotes, targeting HasRelayIndex.
     */
    public void realmSet$HasRelay(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.HasRelayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.HasRelayIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$Inactive() {
        // Reads Inactive from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.InactiveIndex);
    }

    /**
     * Writes the Inactive flag. Construction writes follow acceptDefaultValue, and later writes go
     * through the row.
     */
    public void realmSet$Inactive(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.InactiveIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.InactiveIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$ShowOnlyGrantedServices() {
        // Reads ShowOnlyGrantedServices from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ShowOnlyGrantedServicesIndex);
    }

    /**
     * Boolean setter for ShowOnlyGrantedServices, following the same pattern as the other flags.
     */
    public void realmSet$ShowOnlyGrantedServices(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.ShowOnlyGrantedServicesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.ShowOnlyGrantedServicesIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$HasCamera() {
        // Reads HasCamera from the attached row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.HasCameraIndex);
    }

    /**
     * Boolean setter for HasCamera: the construction-time default goes to the table, later writes
     * go to the row.
     */
    public void realmSet$HasCamera(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.HasCameraIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.HasCameraIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<Department> realmGet$departments() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (departmentsRealmList != null) {
            return departmentsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.departmentsIndex);
            departmentsRealmList = new RealmList<Department>(Department.class, osList, proxyState.getRealm$realm());
            return departmentsRealmList;
        }
    }

    /**
     * Replaces the departments links. Its structure matches realmSet$HealthInformation: a
     * construction-time unmanaged list has its items copied into the Realm first, and execution
     * then continues into the checked write.
     */
    public void realmSet$departments(RealmList<Department> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("departments")) {
                return;
            }
            // Only an unmanaged list is rebuilt; a managed list passes through unchanged, and its
            // items already have rows.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Department> original = value;
                value = new RealmList<Department>();
                for (Department item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Fetched fresh on each call, so its size reflects what is stored now, even if the cached
        // departmentsRealmList exists.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.departmentsIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = value.size();
            // Slot-by-slot replacement keeps the list length constant while each entry is
            // overwritten with the new row index.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different lengths or a null value: clear, then append in input order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<Relative> realmGet$Relatives() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (RelativesRealmList != null) {
            return RelativesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.RelativesIndex);
            RelativesRealmList = new RealmList<Relative>(Relative.class, osList, proxyState.getRealm$realm());
            return RelativesRealmList;
        }
    }

    /**
     * Replaces the Relatives links. During construction it respects acceptDefaultValue and the
     * excluded-field list, then performs the same write as the other list setters.
     */
    public void realmSet$Relatives(RealmList<Relative> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("Relatives")) {
                return;
            }
            // Items that are not yet managed are copied with copyToRealm so that their row indices
            // exist before linking.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Relative> original = value;
                value = new RealmList<Relative>();
                for (Relative item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The stored list length decides between in-place replacement and a full rewrite.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.RelativesIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll drops every link but does not delete the Relative rows the links pointed
            // to.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<ServiceId> realmGet$GrantedServices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (GrantedServicesRealmList != null) {
            return GrantedServicesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.GrantedServicesIndex);
            GrantedServicesRealmList = new RealmList<ServiceId>(ServiceId.class, osList, proxyState.getRealm$realm());
            return GrantedServicesRealmList;
        }
    }

    /**
     * Replaces the ServiceId links in GrantedServices under the same rules as the other list
     * setters; null ends with an empty list.
     */
    public void realmSet$GrantedServices(RealmList<ServiceId> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("GrantedServices")) {
                return;
            }
            // An unmanaged input list is replaced by a new list that holds managed items only,
            // apart from any null entries.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ServiceId> original = value;
                value = new RealmList<ServiceId>();
                for (ServiceId item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Reads the current link list of this row to compare lengths before writing.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.GrantedServicesIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing and appending is used whenever lengths differ; e.g. 4 stored and 1 new item
            // leave exactly that one link.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<LssPlannedShift> realmGet$LssSchedule() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (LssScheduleRealmList != null) {
            return LssScheduleRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.LssScheduleIndex);
            LssScheduleRealmList = new RealmList<LssPlannedShift>(LssPlannedShift.class, osList, proxyState.getRealm$realm());
            return LssScheduleRealmList;
        }
    }

    /**
     * Replaces the LssPlannedShift links in LssSchedule, following the same construction,
     * exclusion and write steps as the other list setters.
     */
    public void realmSet$LssSchedule(RealmList<LssPlannedShift> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("LssSchedule")) {
                return;
            }
            // Copies unmanaged LssPlannedShift items into the Realm so that they have row indices
            // to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<LssPlannedShift> original = value;
                value = new RealmList<LssPlannedShift>();
                for (LssPlannedShift item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Fresh OsList for this row's LssSchedule column, used for the length comparison and the
        // writes.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.LssScheduleIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Different lengths or null: rebuild from empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$RFIDSecond() {
        // Reads RFIDSecond from the attached row; a null column gives null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.RFIDSecondIndex);
    }

    /**
     * Nullable string setter for RFIDSecond, with the same paths as RFID.
     */
    public void realmSet$RFIDSecond(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.RFIDSecondIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.RFIDSecondIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.RFIDSecondIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.RFIDSecondIndex, value);
    }

    /**
     * Returns the LockHistory rows whose person field links to this row. checkIfAttached makes the
     * call fail on a row that is no longer attached, for example after deletion. The RealmResults
     * is created once and reused on later calls.
     */
    public RealmResults<LockHistory> realmGet$lockHistories() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (lockHistoriesBacklinks == null) {
            lockHistoriesBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), LockHistory.class, "person");
        }
        return lockHistoriesBacklinks;
    }

    /**
     * Returns the ScheduleVisit rows whose person field points at this row, created on first use
     * and then cached.
     */
    public RealmResults<ScheduleVisit> realmGet$scheduleVisits() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (scheduleVisitsBacklinks == null) {
            scheduleVisitsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), ScheduleVisit.class, "person");
        }
        return scheduleVisitsBacklinks;
    }

    /**
     * Returns the Visit rows whose Persons link field contains this row, computed through the
     * backlink registered in the column info.
     */
    public RealmResults<Visit> realmGet$visits() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (visitsBacklinks == null) {
            visitsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), Visit.class, "Persons");
        }
        return visitsBacklinks;
    }

    /**
     * Returns the LssWorkShift rows whose person field links here; both validity and attachment
     * are checked before the first build.
     */
    public RealmResults<LssWorkShift> realmGet$lssWorkShifts() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (lssWorkShiftsBacklinks == null) {
            lssWorkShiftsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), LssWorkShift.class, "person");
        }
        return lssWorkShiftsBacklinks;
    }

    /**
     * Returns the LockInfo rows whose persons link field includes this row, cached in
     * LocksBacklinks after the first call.
     */
    public RealmResults<LockInfo> realmGet$Locks() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (LocksBacklinks == null) {
            LocksBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), LockInfo.class, "persons");
        }
        return LocksBacklinks;
    }

    /**
     * Returns the Alarm rows whose person field links to this row, built lazily like the other
     * backlinks.
     */
    public RealmResults<Alarm> realmGet$alarms() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (alarmsBacklinks == null) {
            alarmsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), Alarm.class, "person");
        }
        return alarmsBacklinks;
    }

    /**
     * Describes the table this proxy expects: 27 persisted properties and 6 computed backlinks,
     * matching the counts passed to the builder. For addPersistedProperty the three flags are
     * primary key, indexed and required, so ID is an indexed primary key that may be null, while
     * ZipCode, City and the five booleans are required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Person", 27, 6);
        builder.addPersistedProperty("ID", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("SSN", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("AlarmCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("Name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("FirstName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("LastName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("PhoneNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("MobilePhone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("CallbackNumber", RealmFieldType.STRING, false, false, false);
        // A list link names its target class; the OsList for this column holds row indices into
        // that class's table.
        builder.addPersistedLinkProperty("HealthInformation", RealmFieldType.LIST, "HealthInformationKeyWord");
        builder.addPersistedProperty("Address", RealmFieldType.STRING, false, false, false);
        // The required flag set here is the rule that realmSet$ZipCode and realmSet$City enforce
        // by throwing on null.
        builder.addPersistedProperty("ZipCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("City", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("DoorCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("KeyInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("RouteDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("RFID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("HasNotes", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("HasRelay", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("Inactive", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("ShowOnlyGrantedServices", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("HasCamera", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("departments", RealmFieldType.LIST, "Department");
        builder.addPersistedLinkProperty("Relatives", RealmFieldType.LIST, "Relative");
        builder.addPersistedLinkProperty("GrantedServices", RealmFieldType.LIST, "ServiceId");
        builder.addPersistedLinkProperty("LssSchedule", RealmFieldType.LIST, "LssPlannedShift");
        builder.addPersistedProperty("RFIDSecond", RealmFieldType.STRING, false, false, false);
        // Computed properties are backlinks. Each names the other class and its link field, and
        // takes no column in Person's table.
        builder.addComputedLinkProperty("lockHistories", "LockHistory", "person");
        builder.addComputedLinkProperty("scheduleVisits", "ScheduleVisit", "person");
        builder.addComputedLinkProperty("visits", "Visit", "Persons");
        builder.addComputedLinkProperty("lssWorkShifts", "LssWorkShift", "person");
        builder.addComputedLinkProperty("Locks", "LockInfo", "persons");
        builder.addComputedLinkProperty("alarms", "Alarm", "person");
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, so every caller shares one schema
     * description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices against the schema that is passed in; each call builds a new
     * PersonColumnInfo.
     */
    public static PersonColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PersonColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Person";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies one JSON object to the Person table. With update true and a row whose ID matches the
     * JSON's ID, that row is reused; otherwise a new row is created, and that requires an ID key.
     * Every field present in the JSON is then written through the setters; absent keys leave the
     * columns untouched, and nested list items are created or updated recursively with the same
     * update flag.
     */
    @SuppressWarnings("cast")
    public static Person createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the collection fields that this JSON fills explicitly. The capacity of 5
        // matches the five list fields that can be added.
        final List<String> excludeFields = new ArrayList<String>(5);
        Person obj = null;
        if (update) {
            Table table = realm.getTable(Person.class);
            PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
            long pkColumnIndex = columnInfo.IDIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so an update whose JSON has
            // no ID looks for a row whose ID is null.
            if (json.isNull("ID")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("ID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads its realm and row from this thread-local. The
                // finally block clears it even if construction throws, so a later proxy on the
                // same thread cannot pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false and no fields are excluded, so Person's initial
                    // values do not overwrite the reused row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Person.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PersonRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the ID.
        if (obj == null) {
            // Excluding a list present in the JSON keeps the construction-time setter from writing
            // Person's default list, because the JSON array replaces it below.
            if (json.has("HealthInformation")) {
                excludeFields.add("HealthInformation");
            }
            if (json.has("departments")) {
                excludeFields.add("departments");
            }
            if (json.has("Relatives")) {
                excludeFields.add("Relatives");
            }
            if (json.has("GrantedServices")) {
                excludeFields.add("GrantedServices");
            }
            if (json.has("LssSchedule")) {
                excludeFields.add("LssSchedule");
            }
            if (json.has("ID")) {
                if (json.isNull("ID")) {
                    // acceptDefaultValue is true here, so a new row takes Person's initial field
                    // values for everything except the excluded list fields.
                    obj = (io.realm.PersonRealmProxy) realm.createObjectInternal(Person.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PersonRealmProxy) realm.createObjectInternal(Person.class, json.getString("ID"), true, excludeFields);
                }
            } else {
                // No row can be created without an ID, so the method fails before writing any
                // field.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'ID'.");
            }
        }
        // From here obj is a finished proxy, so each setter call below takes the checked-write
        // path.
        final PersonRealmProxyInterface objProxy = (PersonRealmProxyInterface) obj;
        // Every scalar field follows the same rule: an absent key leaves the column as it is, JSON
        // null writes null, and anything else is read with getString and written.
        if (json.has("SSN")) {
            if (json.isNull("SSN")) {
                objProxy.realmSet$SSN(null);
            } else {
                objProxy.realmSet$SSN((String) json.getString("SSN"));
            }
        }
        if (json.has("AlarmCode")) {
            if (json.isNull("AlarmCode")) {
                objProxy.realmSet$AlarmCode(null);
            } else {
                objProxy.realmSet$AlarmCode((String) json.getString("AlarmCode"));
            }
        }
        if (json.has("Name")) {
            if (json.isNull("Name")) {
                objProxy.realmSet$Name(null);
            } else {
                objProxy.realmSet$Name((String) json.getString("Name"));
            }
        }
        if (json.has("FirstName")) {
            if (json.isNull("FirstName")) {
                objProxy.realmSet$FirstName(null);
            } else {
                objProxy.realmSet$FirstName((String) json.getString("FirstName"));
            }
        }
        if (json.has("LastName")) {
            if (json.isNull("LastName")) {
                objProxy.realmSet$LastName(null);
            } else {
                objProxy.realmSet$LastName((String) json.getString("LastName"));
            }
        }
        if (json.has("PhoneNo")) {
            if (json.isNull("PhoneNo")) {
                objProxy.realmSet$PhoneNo(null);
            } else {
                objProxy.realmSet$PhoneNo((String) json.getString("PhoneNo"));
            }
        }
        if (json.has("MobilePhone")) {
            if (json.isNull("MobilePhone")) {
                objProxy.realmSet$MobilePhone(null);
            } else {
                objProxy.realmSet$MobilePhone((String) json.getString("MobilePhone"));
            }
        }
        if (json.has("CallbackNumber")) {
            if (json.isNull("CallbackNumber")) {
                objProxy.realmSet$CallbackNumber(null);
            } else {
                objProxy.realmSet$CallbackNumber((String) json.getString("CallbackNumber"));
            }
        }
        // A JSON array replaces the list: it is cleared, then refilled with one
        // HealthInformationKeyWord per element, each created or updated through its own proxy.
        // JSON null empties the list through the setter.
        if (json.has("HealthInformation")) {
            if (json.isNull("HealthInformation")) {
                objProxy.realmSet$HealthInformation(null);
            } else {
                // Each realmGet$HealthInformation call returns the same cached wrapper, so
                // clearing it here and adding below act on one list.
                objProxy.realmGet$HealthInformation().clear();
                JSONArray array = json.getJSONArray("HealthInformation");
                for (int i = 0; i < array.length(); i++) {
                    HealthInformationKeyWord item = HealthInformationKeyWordRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$HealthInformation().add(item);
                }
            }
        }
        if (json.has("Address")) {
            if (json.isNull("Address")) {
                objProxy.realmSet$Address(null);
            } else {
                objProxy.realmSet$Address((String) json.getString("Address"));
            }
        }
        // ZipCode is required, so a JSON null reaches the setter, which throws
        // IllegalArgumentException.
        if (json.has("ZipCode")) {
            if (json.isNull("ZipCode")) {
                objProxy.realmSet$ZipCode(null);
            } else {
                objProxy.realmSet$ZipCode((String) json.getString("ZipCode"));
            }
        }
        // City follows the same rule: a JSON null ends in the setter's IllegalArgumentException.
        if (json.has("City")) {
            if (json.isNull("City")) {
                objProxy.realmSet$City(null);
            } else {
                objProxy.realmSet$City((String) json.getString("City"));
            }
        }
        if (json.has("DoorCode")) {
            if (json.isNull("DoorCode")) {
                objProxy.realmSet$DoorCode(null);
            } else {
                objProxy.realmSet$DoorCode((String) json.getString("DoorCode"));
            }
        }
        if (json.has("KeyInfo")) {
            if (json.isNull("KeyInfo")) {
                objProxy.realmSet$KeyInfo(null);
            } else {
                objProxy.realmSet$KeyInfo((String) json.getString("KeyInfo"));
            }
        }
        if (json.has("RouteDescription")) {
            if (json.isNull("RouteDescription")) {
                objProxy.realmSet$RouteDescription(null);
            } else {
                objProxy.realmSet$RouteDescription((String) json.getString("RouteDescription"));
            }
        }
        if (json.has("RFID")) {
            if (json.isNull("RFID")) {
                objProxy.realmSet$RFID(null);
            } else {
                objProxy.realmSet$RFID((String) json.getString("RFID"));
            }
        }
        // A boolean column cannot hold null, so a JSON null throws here without calling the
        // setter.
        if (json.has("HasNotes")) {
            if (json.isNull("HasNotes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'HasNotes' to null.");
            } else {
                // getBoolean accepts a JSON boolean or the strings "true"/"false" and throws
                // JSONException for other values.
                objProxy.realmSet$HasNotes((boolean) json.getBoolean("HasNotes"));
            }
        }
        if (json.has("HasRelay")) {
            if (json.isNull("HasRelay")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'HasRelay' to null.");
            } else {
                objProxy.realmSet$HasRelay((boolean) json.getBoolean("HasRelay"));
            }
        }
        if (json.has("Inactive")) {
            if (json.isNull("Inactive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'Inactive' to null.");
            } else {
                objProxy.realmSet$Inactive((boolean) json.getBoolean("Inactive"));
            }
        }
        if (json.has("ShowOnlyGrantedServices")) {
            if (json.isNull("ShowOnlyGrantedServices")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ShowOnlyGrantedServices' to null.");
            } else {
                objProxy.realmSet$ShowOnlyGrantedServices((boolean) json.getBoolean("ShowOnlyGrantedServices"));
            }
        }
        if (json.has("HasCamera")) {
            if (json.isNull("HasCamera")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'HasCamera' to null.");
            } else {
                objProxy.realmSet$HasCamera((boolean) json.getBoolean("HasCamera"));
            }
        }
        // Same clear-then-append rule as HealthInformation. Each element must be a JSON object,
        // because getJSONObject throws JSONException otherwise.
        if (json.has("departments")) {
            if (json.isNull("departments")) {
                objProxy.realmSet$departments(null);
            } else {
                objProxy.realmGet$departments().clear();
                JSONArray array = json.getJSONArray("departments");
                for (int i = 0; i < array.length(); i++) {
                    Department item = DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$departments().add(item);
                }
            }
        }
        // Relatives are rebuilt from the array; each element goes through RelativeRealmProxy with
        // the same update flag as this call.
        if (json.has("Relatives")) {
            if (json.isNull("Relatives")) {
                objProxy.realmSet$Relatives(null);
            } else {
                objProxy.realmGet$Relatives().clear();
                JSONArray array = json.getJSONArray("Relatives");
                for (int i = 0; i < array.length(); i++) {
                    Relative item = RelativeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$Relatives().add(item);
                }
            }
        }
        // GrantedServices are rebuilt from the array, with each ServiceId created or updated by
        // its own proxy.
        if (json.has("GrantedServices")) {
            if (json.isNull("GrantedServices")) {
                objProxy.realmSet$GrantedServices(null);
            } else {
                objProxy.realmGet$GrantedServices().clear();
                JSONArray array = json.getJSONArray("GrantedServices");
                for (int i = 0; i < array.length(); i++) {
                    ServiceId item = ServiceIdRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$GrantedServices().add(item);
                }
            }
        }
        // LssSchedule is rebuilt from the array, with each LssPlannedShift created or updated by
        // its own proxy.
        if (json.has("LssSchedule")) {
            if (json.isNull("LssSchedule")) {
                objProxy.realmSet$LssSchedule(null);
            } else {
                objProxy.realmGet$LssSchedule().clear();
                JSONArray array = json.getJSONArray("LssSchedule");
                for (int i = 0; i < array.length(); i++) {
                    LssPlannedShift item = LssPlannedShiftRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$LssSchedule().add(item);
                }
            }
        }
        if (json.has("RFIDSecond")) {
            if (json.isNull("RFIDSecond")) {
                objProxy.realmSet$RFIDSecond(null);
            } else {
                objProxy.realmSet$RFIDSecond((String) json.getString("RFIDSecond"));
            }
        }
        // Returns the managed proxy, whether it was reused or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Person, then copies it into the
     * Realm. Unlike the JSONObject version there is no update mode: fields are read in stream
     * order, unknown keys are skipped, and the result always goes through copyToRealm.
     */
    @SuppressWarnings("cast")
    public static Person createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain Person, not a proxy, so this object has no row until copyToRealm at the end, and
        // its setters just hold the values in memory.
        Person obj = new Person();
        final PersonRealmProxyInterface objProxy = (PersonRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("ID")) {
                // peek decides between reading a string and consuming a null token. The null must
                // still be skipped so that the reader moves past it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ID(null);
                }
                // Set for a null ID too: a present but null key still counts as supplying the
                // primary key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("SSN")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SSN((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SSN(null);
                }
            } else if (name.equals("AlarmCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$AlarmCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$AlarmCode(null);
                }
            } else if (name.equals("Name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Name(null);
                }
            } else if (name.equals("FirstName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$FirstName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$FirstName(null);
                }
            } else if (name.equals("LastName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$LastName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$LastName(null);
                }
            } else if (name.equals("PhoneNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$PhoneNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$PhoneNo(null);
                }
            } else if (name.equals("MobilePhone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$MobilePhone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$MobilePhone(null);
                }
            } else if (name.equals("CallbackNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$CallbackNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$CallbackNumber(null);
                }
            } else if (name.equals("HealthInformation")) {
                // A non-null value must be an array. The list is replaced by a new empty one and
                // filled with items parsed by the element proxy, which consumes each nested object
                // from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$HealthInformation(null);
                } else {
                    objProxy.realmSet$HealthInformation(new RealmList<HealthInformationKeyWord>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        HealthInformationKeyWord item = HealthInformationKeyWordRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$HealthInformation().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("Address")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$Address((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$Address(null);
                }
            } else if (name.equals("ZipCode")) {
                // A null ZipCode is passed on to the unmanaged object's setter rather than
                // rejected here; whatever check applies happens there or in copyToRealm.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ZipCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ZipCode(null);
                }
            } else if (name.equals("City")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$City((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$City(null);
                }
            } else if (name.equals("DoorCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$DoorCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$DoorCode(null);
                }
            } else if (name.equals("KeyInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$KeyInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$KeyInfo(null);
                }
            } else if (name.equals("RouteDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$RouteDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$RouteDescription(null);
                }
            } else if (name.equals("RFID")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$RFID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$RFID(null);
                }
            } else if (name.equals("HasNotes")) {
                // The null token is consumed before the throw, though the exception ends parsing
                // either way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'HasNotes' to null.");
                } else {
                    objProxy.realmSet$HasNotes((boolean) reader.nextBoolean());
                }
            } else if (name.equals("HasRelay")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'HasRelay' to null.");
                } else {
                    objProxy.realmSet$HasRelay((boolean) reader.nextBoolean());
                }
            } else if (name.equals("Inactive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'Inactive' to null.");
                } else {
                    objProxy.realmSet$Inactive((boolean) reader.nextBoolean());
                }
            } else if (name.equals("ShowOnlyGrantedServices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ShowOnlyGrantedServices' to null.");
                } else {
                    objProxy.realmSet$ShowOnlyGrantedServices((boolean) reader.nextBoolean());
                }
            } else if (name.equals("HasCamera")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'HasCamera' to null.");
                } else {
                    objProxy.realmSet$HasCamera((boolean) reader.nextBoolean());
                }
            } else if (name.equals("departments")) {
                // JSON null gives a null departments list on the unmanaged object; otherwise a new
                // list is filled from the array.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$departments(null);
                } else {
                    objProxy.realmSet$departments(new RealmList<Department>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Department item = DepartmentRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$departments().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("Relatives")) {
                // Relatives are read like departments: null gives a null list, and an array is
                // parsed item by item.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$Relatives(null);
                } else {
                    objProxy.realmSet$Relatives(new RealmList<Relative>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Relative item = RelativeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$Relatives().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("GrantedServices")) {
                // GrantedServices are read like departments, with ServiceIdRealmProxy parsing each
                // array element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$GrantedServices(null);
                } else {
                    objProxy.realmSet$GrantedServices(new RealmList<ServiceId>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ServiceId item = ServiceIdRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$GrantedServices().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("LssSchedule")) {
                // LssSchedule is read like departments, with LssPlannedShiftRealmProxy parsing
                // each array element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$LssSchedule(null);
                } else {
                    objProxy.realmSet$LssSchedule(new RealmList<LssPlannedShift>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LssPlannedShift item = LssPlannedShiftRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$LssSchedule().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("RFIDSecond")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$RFIDSecond((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$RFIDSecond(null);
                }
            } else {
                // An unrecognised key is skipped together with its whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, because ID may appear anywhere in it.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'ID'.");
        }
        // copyToRealm creates the row from the filled object, and the managed object it returns is
        // passed back to the caller.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns any Person into a managed object of realm. A managed object of the same Realm file is
     * returned unchanged. With update true and an existing row holding the same ID, that row is
     * overwritten through update; in every other case copy creates a new row. The cache maps
     * source objects to their managed counterparts, so an object reached more than once in one
     * call graph is handled once.
     */
    public static Person copyOrUpdate(Realm realm, Person object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes first: an object from another thread's Realm throws even
                // when the file path is the same.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread: the object is already managed here, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled earlier in this operation returns its managed copy, which also
        // ends cycles between linked objects.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Person) cachedRealmObject;
        }
        Person realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Person.class);
            PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
            long pkColumnIndex = columnInfo.IDIndex;
            long rowIndex = Table.NO_MATCH;
            // The primary key decides the row: null looks for a row with a null ID, and anything
            // else looks for a row with an equal string.
            Object value = ((PersonRealmProxyInterface) object).realmGet$ID();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, (String) value);
            }
            if  (rowIndex == Table.NO_MATCH) {
                // No matching row, so copy takes over and creates a row with this ID.
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue false keeps Person's initial values from touching the
                    // existing row while the proxy is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Person.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.PersonRealmProxy();
                    // Cached before update runs, so links that lead back to this object resolve to
                    // the same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Both branches fill every non-key field from object; only update works on an existing
        // row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row with the source's ID and copies every other field into it. Lists are
     * rebuilt item by item, reusing cached copies and otherwise calling the element proxy's
     * copyOrUpdate with the same update flag.
     */
    public static Person copy(Realm realm, Person newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A source that was already copied returns that copy, so one object is never copied into
        // two rows.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Person) cachedRealmObject;
        }
        // acceptDefaultValue is false, so Person's initial values leave the new row alone and only
        // the values copied below are stored.
        Person realmObject = realm.createObjectInternal(Person.class, ((PersonRealmProxyInterface) newObject).realmGet$ID(), false, Collections.<String>emptyList());
        // Registered before the lists are copied, so an item whose links lead back to this Person
        // resolves to realmObject instead of creating a second copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        PersonRealmProxyInterface realmObjectSource = (PersonRealmProxyInterface) newObject;
        PersonRealmProxyInterface realmObjectCopy = (PersonRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$SSN(realmObjectSource.realmGet$SSN());
        realmObjectCopy.realmSet$AlarmCode(realmObjectSource.realmGet$AlarmCode());
        realmObjectCopy.realmSet$Name(realmObjectSource.realmGet$Name());
        realmObjectCopy.realmSet$FirstName(realmObjectSource.realmGet$FirstName());
        realmObjectCopy.realmSet$LastName(realmObjectSource.realmGet$LastName());
        realmObjectCopy.realmSet$PhoneNo(realmObjectSource.realmGet$PhoneNo());
        realmObjectCopy.realmSet$MobilePhone(realmObjectSource.realmGet$MobilePhone());
        realmObjectCopy.realmSet$CallbackNumber(realmObjectSource.realmGet$CallbackNumber());

        RealmList<HealthInformationKeyWord> HealthInformationList = realmObjectSource.realmGet$HealthInformation();
        // A null source list leaves the new row's list empty. Otherwise the target is cleared and
        // refilled in source order.
        if (HealthInformationList != null) {
            RealmList<HealthInformationKeyWord> HealthInformationRealmList = realmObjectCopy.realmGet$HealthInformation();
            HealthInformationRealmList.clear();
            for (int i = 0; i < HealthInformationList.size(); i++) {
                HealthInformationKeyWord HealthInformationItem = HealthInformationList.get(i);
                // Looks up the managed copy of this item among objects already handled in this
                // operation.
                HealthInformationKeyWord cacheHealthInformation = (HealthInformationKeyWord) cache.get(HealthInformationItem);
                if (cacheHealthInformation != null) {
                    HealthInformationRealmList.add(cacheHealthInformation);
                } else {
                    // An item not yet handled is copied or updated by its own proxy, which also
                    // adds it to the cache.
                    HealthInformationRealmList.add(HealthInformationKeyWordRealmProxy.copyOrUpdate(realm, HealthInformationItem, update, cache));
                }
            }
        }
        realmObjectCopy.realmSet$Address(realmObjectSource.realmGet$Address());
        // ZipCode is copied through the checked setter, so a null source value throws
        // IllegalArgumentException here.
        realmObjectCopy.realmSet$ZipCode(realmObjectSource.realmGet$ZipCode());
        realmObjectCopy.realmSet$City(realmObjectSource.realmGet$City());
        realmObjectCopy.realmSet$DoorCode(realmObjectSource.realmGet$DoorCode());
        realmObjectCopy.realmSet$KeyInfo(realmObjectSource.realmGet$KeyInfo());
        realmObjectCopy.realmSet$RouteDescription(realmObjectSource.realmGet$RouteDescription());
        realmObjectCopy.realmSet$RFID(realmObjectSource.realmGet$RFID());
        realmObjectCopy.realmSet$HasNotes(realmObjectSource.realmGet$HasNotes());
        realmObjectCopy.realmSet$HasRelay(realmObjectSource.realmGet$HasRelay());
        realmObjectCopy.realmSet$Inactive(realmObjectSource.realmGet$Inactive());
        realmObjectCopy.realmSet$ShowOnlyGrantedServices(realmObjectSource.realmGet$ShowOnlyGrantedServices());
        realmObjectCopy.realmSet$HasCamera(realmObjectSource.realmGet$HasCamera());

        // departments follow the same rule: reuse the cached copy when present, otherwise
        // copyOrUpdate through DepartmentRealmProxy.
        RealmList<Department> departmentsList = realmObjectSource.realmGet$departments();
        if (departmentsList != null) {
            RealmList<Department> departmentsRealmList = realmObjectCopy.realmGet$departments();
            departmentsRealmList.clear();
            for (int i = 0; i < departmentsList.size(); i++) {
                Department departmentsItem = departmentsList.get(i);
                Department cachedepartments = (Department) cache.get(departmentsItem);
                if (cachedepartments != null) {
                    departmentsRealmList.add(cachedepartments);
                } else {
                    departmentsRealmList.add(DepartmentRealmProxy.copyOrUpdate(realm, departmentsItem, update, cache));
                }
            }
        }

        // Relatives are copied the same way through RelativeRealmProxy.
        RealmList<Relative> RelativesList = realmObjectSource.realmGet$Relatives();
        if (RelativesList != null) {
            RealmList<Relative> RelativesRealmList = realmObjectCopy.realmGet$Relatives();
            RelativesRealmList.clear();
            for (int i = 0; i < RelativesList.size(); i++) {
                Relative RelativesItem = RelativesList.get(i);
                Relative cacheRelatives = (Relative) cache.get(RelativesItem);
                if (cacheRelatives != null) {
                    RelativesRealmList.add(cacheRelatives);
                } else {
                    RelativesRealmList.add(RelativeRealmProxy.copyOrUpdate(realm, RelativesItem, update, cache));
                }
            }
        }

        // GrantedServices are copied the same way through ServiceIdRealmProxy.
        RealmList<ServiceId> GrantedServicesList = realmObjectSource.realmGet$GrantedServices();
        if (GrantedServicesList != null) {
            RealmList<ServiceId> GrantedServicesRealmList = realmObjectCopy.realmGet$GrantedServices();
            GrantedServicesRealmList.clear();
            for (int i = 0; i < GrantedServicesList.size(); i++) {
                ServiceId GrantedServicesItem = GrantedServicesList.get(i);
                ServiceId cacheGrantedServices = (ServiceId) cache.get(GrantedServicesItem);
                if (cacheGrantedServices != null) {
                    GrantedServicesRealmList.add(cacheGrantedServices);
                } else {
                    GrantedServicesRealmList.add(ServiceIdRealmProxy.copyOrUpdate(realm, GrantedServicesItem, update, cache));
                }
            }
        }

        // LssSchedule items are copied the same way through LssPlannedShiftRealmProxy.
        RealmList<LssPlannedShift> list = realmObjectSource.realmGet$LssSchedule();
        if (list != null) {
            RealmList<LssPlannedShift> LssScheduleRealmList = realmObjectCopy.realmGet$LssSchedule();
            LssScheduleRealmList.clear();
            for (int i = 0; i < list.size(); i++) {
                LssPlannedShift LssScheduleItem = list.get(i);
                LssPlannedShift cacheLssSchedule = (LssPlannedShift) cache.get(LssScheduleItem);
                if (cacheLssSchedule != null) {
                    LssScheduleRealmList.add(cacheLssSchedule);
                } else {
                    LssScheduleRealmList.add(LssPlannedShiftRealmProxy.copyOrUpdate(realm, LssScheduleItem, update, cache));
                }
            }
        }
        // RFIDSecond is copied last; the order of plain fields has no effect, since each setter
        // writes its own column.
        realmObjectCopy.realmSet$RFIDSecond(realmObjectSource.realmGet$RFIDSecond());
        return realmObject;
    }

    /**
     * Writes object into the Person table with native calls and returns its row index, without
     * creating a proxy. An existing row with the same ID ends in
     * throwDuplicatePrimaryKeyException. Null string fields are skipped, leaving the new row's
     * column as it was created. Each list item is inserted through its own proxy unless cache
     * already has a row index for it.
     */
    public static long insert(Realm realm, Person object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path is not written again; its current
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Person.class);
        // The native pointer lets the per-column writes below work on row indices without building
        // Row objects.
        long tableNativePtr = table.getNativePtr();
        PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
        long pkColumnIndex = columnInfo.IDIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((PersonRealmProxyInterface) object).realmGet$ID();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creating the row together with its key means the primary key is set from the start.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists, so list items that lead back to this object reuse this
        // row index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$SSN = ((PersonRealmProxyInterface) object).realmGet$SSN();
        if (realmGet$SSN != null) {
            // The trailing false on every native write here is the same argument that the setters'
            // construction branch passes as true.
            Table.nativeSetString(tableNativePtr, columnInfo.SSNIndex, rowIndex, realmGet$SSN, false);
        }
        String realmGet$AlarmCode = ((PersonRealmProxyInterface) object).realmGet$AlarmCode();
        if (realmGet$AlarmCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
        }
        String realmGet$Name = ((PersonRealmProxyInterface) object).realmGet$Name();
        if (realmGet$Name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.NameIndex, rowIndex, realmGet$Name, false);
        }
        String realmGet$FirstName = ((PersonRealmProxyInterface) object).realmGet$FirstName();
        if (realmGet$FirstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.FirstNameIndex, rowIndex, realmGet$FirstName, false);
        }
        String realmGet$LastName = ((PersonRealmProxyInterface) object).realmGet$LastName();
        if (realmGet$LastName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LastNameIndex, rowIndex, realmGet$LastName, false);
        }
        String realmGet$PhoneNo = ((PersonRealmProxyInterface) object).realmGet$PhoneNo();
        if (realmGet$PhoneNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PhoneNoIndex, rowIndex, realmGet$PhoneNo, false);
        }
        String realmGet$MobilePhone = ((PersonRealmProxyInterface) object).realmGet$MobilePhone();
        if (realmGet$MobilePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.MobilePhoneIndex, rowIndex, realmGet$MobilePhone, false);
        }
        String realmGet$CallbackNumber = ((PersonRealmProxyInterface) object).realmGet$CallbackNumber();
        if (realmGet$CallbackNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CallbackNumberIndex, rowIndex, realmGet$CallbackNumber, false);
        }

        RealmList<HealthInformationKeyWord> HealthInformationList = ((PersonRealmProxyInterface) object).realmGet$HealthInformation();
        if (HealthInformationList != null) {
            // The OsList wraps the new row's link column. Each item is appended by row index, and
            // it is inserted first when the cache has no index for it.
            OsList HealthInformationOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.HealthInformationIndex);
            for (HealthInformationKeyWord HealthInformationItem : HealthInformationList) {
                Long cacheItemIndexHealthInformation = cache.get(HealthInformationItem);
                if (cacheItemIndexHealthInformation == null) {
                    // The element insert returns the item's row index and records it in the cache
                    // for later references.
                    cacheItemIndexHealthInformation = HealthInformationKeyWordRealmProxy.insert(realm, HealthInformationItem, cache);
                }
                HealthInformationOsList.addRow(cacheItemIndexHealthInformation);
            }
        }

        String realmGet$Address = ((PersonRealmProxyInterface) object).realmGet$Address();
        if (realmGet$Address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AddressIndex, rowIndex, realmGet$Address, false);
        }
        String realmGet$ZipCode = ((PersonRealmProxyInterface) object).realmGet$ZipCode();
        if (realmGet$ZipCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ZipCodeIndex, rowIndex, realmGet$ZipCode, false);
        }
        String realmGet$City = ((PersonRealmProxyInterface) object).realmGet$City();
        if (realmGet$City != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CityIndex, rowIndex, realmGet$City, false);
        }
        String realmGet$DoorCode = ((PersonRealmProxyInterface) object).realmGet$DoorCode();
        if (realmGet$DoorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DoorCodeIndex, rowIndex, realmGet$DoorCode, false);
        }
        String realmGet$KeyInfo = ((PersonRealmProxyInterface) object).realmGet$KeyInfo();
        if (realmGet$KeyInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.KeyInfoIndex, rowIndex, realmGet$KeyInfo, false);
        }
        String realmGet$RouteDescription = ((PersonRealmProxyInterface) object).realmGet$RouteDescription();
        if (realmGet$RouteDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.RouteDescriptionIndex, rowIndex, realmGet$RouteDescription, false);
        }
        String realmGet$RFID = ((PersonRealmProxyInterface) object).realmGet$RFID();
        if (realmGet$RFID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.RFIDIndex, rowIndex, realmGet$RFID, false);
        }
        // Booleans are always written, because a primitive has no unset state to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HasNotesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasNotes(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HasRelayIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasRelay(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.InactiveIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$Inactive(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ShowOnlyGrantedServicesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$ShowOnlyGrantedServices(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HasCameraIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasCamera(), false);

        RealmList<Department> departmentsList = ((PersonRealmProxyInterface) object).realmGet$departments();
        if (departmentsList != null) {
            // The departments links are appended one by one, in source order, to the new row's
            // list.
            OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsIndex);
            for (Department departmentsItem : departmentsList) {
                Long cacheItemIndexdepartments = cache.get(departmentsItem);
                if (cacheItemIndexdepartments == null) {
                    cacheItemIndexdepartments = DepartmentRealmProxy.insert(realm, departmentsItem, cache);
                }
                departmentsOsList.addRow(cacheItemIndexdepartments);
            }
        }

        RealmList<Relative> RelativesList = ((PersonRealmProxyInterface) object).realmGet$Relatives();
        if (RelativesList != null) {
            // The Relatives links are appended in source order, inserting each Relative whose row
            // index the cache lacks.
            OsList RelativesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.RelativesIndex);
            for (Relative RelativesItem : RelativesList) {
                Long cacheItemIndexRelatives = cache.get(RelativesItem);
                if (cacheItemIndexRelatives == null) {
                    cacheItemIndexRelatives = RelativeRealmProxy.insert(realm, RelativesItem, cache);
                }
                RelativesOsList.addRow(cacheItemIndexRelatives);
            }
        }

        RealmList<ServiceId> GrantedServicesList = ((PersonRealmProxyInterface) object).realmGet$GrantedServices();
        if (GrantedServicesList != null) {
            // The GrantedServices links are appended in source order, inserting any ServiceId not
            // yet cached.
            OsList GrantedServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.GrantedServicesIndex);
            for (ServiceId GrantedServicesItem : GrantedServicesList) {
                Long cacheItemIndexGrantedServices = cache.get(GrantedServicesItem);
                if (cacheItemIndexGrantedServices == null) {
                    cacheItemIndexGrantedServices = ServiceIdRealmProxy.insert(realm, GrantedServicesItem, cache);
                }
                GrantedServicesOsList.addRow(cacheItemIndexGrantedServices);
            }
        }

        RealmList<LssPlannedShift> LssScheduleList = ((PersonRealmProxyInterface) object).realmGet$LssSchedule();
        if (LssScheduleList != null) {
            // The LssSchedule links are appended in source order, inserting any LssPlannedShift
            // not yet cached.
            OsList LssScheduleOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.LssScheduleIndex);
            for (LssPlannedShift LssScheduleItem : LssScheduleList) {
                Long cacheItemIndexLssSchedule = cache.get(LssScheduleItem);
                if (cacheItemIndexLssSchedule == null) {
                    cacheItemIndexLssSchedule = LssPlannedShiftRealmProxy.insert(realm, LssScheduleItem, cache);
                }
                LssScheduleOsList.addRow(cacheItemIndexLssSchedule);
            }
        }
        String realmGet$RFIDSecond = ((PersonRealmProxyInterface) object).realmGet$RFIDSecond();
        if (realmGet$RFIDSecond != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.RFIDSecondIndex, rowIndex, realmGet$RFIDSecond, false);
        }
        // Returns the row index of the new row, the same value stored in cache for object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once for all
     * objects. Objects already in cache are skipped. Managed objects of the same Realm path are
     * only recorded with their row index. Every other object gets a new row and the same per-field
     * writes as the single-object insert, including the duplicate-key failure.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Person.class);
        long tableNativePtr = table.getNativePtr();
        PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
        long pkColumnIndex = columnInfo.IDIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Skips any object handled earlier in this batch, for example the same instance
            // appearing twice in the iterator.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this Realm contributes only its row index, for later
                    // links to it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    String primaryKeyValue = ((PersonRealmProxyInterface) object).realmGet$ID();
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    } else {
                        // A second object with an ID already in the table fails the batch here.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    // Cached right after its row is created, as in the single-object insert, so
                    // later links reuse the row.
                    cache.put(object, rowIndex);
                    String realmGet$SSN = ((PersonRealmProxyInterface) object).realmGet$SSN();
                    if (realmGet$SSN != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.SSNIndex, rowIndex, realmGet$SSN, false);
                    }
                    String realmGet$AlarmCode = ((PersonRealmProxyInterface) object).realmGet$AlarmCode();
                    if (realmGet$AlarmCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
                    }
                    String realmGet$Name = ((PersonRealmProxyInterface) object).realmGet$Name();
                    if (realmGet$Name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.NameIndex, rowIndex, realmGet$Name, false);
                    }
                    String realmGet$FirstName = ((PersonRealmProxyInterface) object).realmGet$FirstName();
                    if (realmGet$FirstName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.FirstNameIndex, rowIndex, realmGet$FirstName, false);
                    }
                    String realmGet$LastName = ((PersonRealmProxyInterface) object).realmGet$LastName();
                    if (realmGet$LastName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.LastNameIndex, rowIndex, realmGet$LastName, false);
                    }
                    String realmGet$PhoneNo = ((PersonRealmProxyInterface) object).realmGet$PhoneNo();
                    if (realmGet$PhoneNo != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.PhoneNoIndex, rowIndex, realmGet$PhoneNo, false);
                    }
                    String realmGet$MobilePhone = ((PersonRealmProxyInterface) object).realmGet$MobilePhone();
                    if (realmGet$MobilePhone != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.MobilePhoneIndex, rowIndex, realmGet$MobilePhone, false);
                    }
                    String realmGet$CallbackNumber = ((PersonRealmProxyInterface) object).realmGet$CallbackNumber();
                    if (realmGet$CallbackNumber != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.CallbackNumberIndex, rowIndex, realmGet$CallbackNumber, false);
                    }

                    // Link lists are filled by appending to the fresh row's empty lists; nested
                    // inserts share this cache.
                    RealmList<HealthInformationKeyWord> HealthInformationList = ((PersonRealmProxyInterface) object).realmGet$HealthInformation();
                    if (HealthInformationList != null) {
                        OsList HealthInformationOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.HealthInformationIndex);
                        for (HealthInformationKeyWord HealthInformationItem : HealthInformationList) {
                            Long cacheItemIndexHealthInformation = cache.get(HealthInformationItem);
                            if (cacheItemIndexHealthInformation == null) {
                                cacheItemIndexHealthInformation = HealthInformationKeyWordRealmProxy.insert(realm, HealthInformationItem, cache);
                            }
                            HealthInformationOsList.addRow(cacheItemIndexHealthInformation);
                        }
                    }

                    String realmGet$Address = ((PersonRealmProxyInterface) object).realmGet$Address();
                    if (realmGet$Address != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.AddressIndex, rowIndex, realmGet$Address, false);
                    }
                    String realmGet$ZipCode = ((PersonRealmProxyInterface) object).realmGet$ZipCode();
                    if (realmGet$ZipCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.ZipCodeIndex, rowIndex, realmGet$ZipCode, false);
                    }
                    String realmGet$City = ((PersonRealmProxyInterface) object).realmGet$City();
                    if (realmGet$City != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.CityIndex, rowIndex, realmGet$City, false);
                    }
                    String realmGet$DoorCode = ((PersonRealmProxyInterface) object).realmGet$DoorCode();
                    if (realmGet$DoorCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.DoorCodeIndex, rowIndex, realmGet$DoorCode, false);
                    }
                    String realmGet$KeyInfo = ((PersonRealmProxyInterface) object).realmGet$KeyInfo();
                    if (realmGet$KeyInfo != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.KeyInfoIndex, rowIndex, realmGet$KeyInfo, false);
                    }
                    String realmGet$RouteDescription = ((PersonRealmProxyInterface) object).realmGet$RouteDescription();
                    if (realmGet$RouteDescription != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.RouteDescriptionIndex, rowIndex, realmGet$RouteDescription, false);
                    }
                    String realmGet$RFID = ((PersonRealmProxyInterface) object).realmGet$RFID();
                    if (realmGet$RFID != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.RFIDIndex, rowIndex, realmGet$RFID, false);
                    }
                    // Booleans are written unconditionally for each object.
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.HasNotesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasNotes(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.HasRelayIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasRelay(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.InactiveIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$Inactive(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ShowOnlyGrantedServicesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$ShowOnlyGrantedServices(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.HasCameraIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasCamera(), false);

                    RealmList<Department> departmentsList = ((PersonRealmProxyInterface) object).realmGet$departments();
                    if (departmentsList != null) {
                        OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsIndex);
                        for (Department departmentsItem : departmentsList) {
                            Long cacheItemIndexdepartments = cache.get(departmentsItem);
                            if (cacheItemIndexdepartments == null) {
                                cacheItemIndexdepartments = DepartmentRealmProxy.insert(realm, departmentsItem, cache);
                            }
                            departmentsOsList.addRow(cacheItemIndexdepartments);
                        }
                    }

                    RealmList<Relative> RelativesList = ((PersonRealmProxyInterface) object).realmGet$Relatives();
                    if (RelativesList != null) {
                        OsList RelativesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.RelativesIndex);
                        for (Relative RelativesItem : RelativesList) {
                            Long cacheItemIndexRelatives = cache.get(RelativesItem);
                            if (cacheItemIndexRelatives == null) {
                                cacheItemIndexRelatives = RelativeRealmProxy.insert(realm, RelativesItem, cache);
                            }
                            RelativesOsList.addRow(cacheItemIndexRelatives);
                        }
                    }

                    RealmList<ServiceId> GrantedServicesList = ((PersonRealmProxyInterface) object).realmGet$GrantedServices();
                    if (GrantedServicesList != null) {
                        OsList GrantedServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.GrantedServicesIndex);
                        for (ServiceId GrantedServicesItem : GrantedServicesList) {
                            Long cacheItemIndexGrantedServices = cache.get(GrantedServicesItem);
                            if (cacheItemIndexGrantedServices == null) {
                                cacheItemIndexGrantedServices = ServiceIdRealmProxy.insert(realm, GrantedServicesItem, cache);
                            }
                            GrantedServicesOsList.addRow(cacheItemIndexGrantedServices);
                        }
                    }

                    RealmList<LssPlannedShift> LssScheduleList = ((PersonRealmProxyInterface) object).realmGet$LssSchedule();
                    if (LssScheduleList != null) {
                        OsList LssScheduleOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.LssScheduleIndex);
                        for (LssPlannedShift LssScheduleItem : LssScheduleList) {
                            Long cacheItemIndexLssSchedule = cache.get(LssScheduleItem);
                            if (cacheItemIndexLssSchedule == null) {
                                cacheItemIndexLssSchedule = LssPlannedShiftRealmProxy.insert(realm, LssScheduleItem, cache);
                            }
                            LssScheduleOsList.addRow(cacheItemIndexLssSchedule);
                        }
                    }
                    String realmGet$RFIDSecond = ((PersonRealmProxyInterface) object).realmGet$RFIDSecond();
                    if (realmGet$RFIDSecond != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.RFIDSecondIndex, rowIndex, realmGet$RFIDSecond, false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same ID is reused and overwritten instead of
     * causing an error. Every column is written, so a null string field explicitly sets its column
     * to null. Each link list is made to match the object's list exactly, with items inserted or
     * updated through their own proxies.
     */
    public static long insertOrUpdate(Realm realm, Person object, Map<RealmModel, Long> cache) {
        // A managed object of the same Realm path is returned by row index without any write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Person.class);
        long tableNativePtr = table.getNativePtr();
        PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
        long pkColumnIndex = columnInfo.IDIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((PersonRealmProxyInterface) object).realmGet$ID();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing ID creates a row; a found row is kept and every field is written over it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before the links are written, so items that link back here find this row index.
        cache.put(object, rowIndex);
        String realmGet$SSN = ((PersonRealmProxyInterface) object).realmGet$SSN();
        if (realmGet$SSN != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.SSNIndex, rowIndex, realmGet$SSN, false);
        } else {
            // Unlike insert, null is written explicitly, because the reused row may still hold an
            // old value that has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.SSNIndex, rowIndex, false);
        }
        String realmGet$AlarmCode = ((PersonRealmProxyInterface) object).realmGet$AlarmCode();
        if (realmGet$AlarmCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, false);
        }
        String realmGet$Name = ((PersonRealmProxyInterface) object).realmGet$Name();
        if (realmGet$Name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.NameIndex, rowIndex, realmGet$Name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.NameIndex, rowIndex, false);
        }
        String realmGet$FirstName = ((PersonRealmProxyInterface) object).realmGet$FirstName();
        if (realmGet$FirstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.FirstNameIndex, rowIndex, realmGet$FirstName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.FirstNameIndex, rowIndex, false);
        }
        String realmGet$LastName = ((PersonRealmProxyInterface) object).realmGet$LastName();
        if (realmGet$LastName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LastNameIndex, rowIndex, realmGet$LastName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.LastNameIndex, rowIndex, false);
        }
        String realmGet$PhoneNo = ((PersonRealmProxyInterface) object).realmGet$PhoneNo();
        if (realmGet$PhoneNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.PhoneNoIndex, rowIndex, realmGet$PhoneNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.PhoneNoIndex, rowIndex, false);
        }
        String realmGet$MobilePhone = ((PersonRealmProxyInterface) object).realmGet$MobilePhone();
        if (realmGet$MobilePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.MobilePhoneIndex, rowIndex, realmGet$MobilePhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.MobilePhoneIndex, rowIndex, false);
        }
        String realmGet$CallbackNumber = ((PersonRealmProxyInterface) object).realmGet$CallbackNumber();
        if (realmGet$CallbackNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CallbackNumberIndex, rowIndex, realmGet$CallbackNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CallbackNumberIndex, rowIndex, false);
        }

        // The OsList is opened on the target row first, so that its current length can be compared
        // with the source list.
        OsList HealthInformationOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.HealthInformationIndex);
        RealmList<HealthInformationKeyWord> HealthInformationList = ((PersonRealmProxyInterface) object).realmGet$HealthInformation();
        if (HealthInformationList != null && HealthInformationList.size() == HealthInformationOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = HealthInformationList.size();
            for (int i = 0; i < objects; i++) {
                HealthInformationKeyWord HealthInformationItem = HealthInformationList.get(i);
                Long cacheItemIndexHealthInformation = cache.get(HealthInformationItem);
                // An item's index comes from the cache if it was written earlier in this call;
                // otherwise insertOrUpdate on the element proxy writes it and records it.
                if (cacheItemIndexHealthInformation == null) {
                    cacheItemIndexHealthInformation = HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, HealthInformationItem, cache);
                }
                // setRow replaces slot i in place; the list length stays as it was.
                HealthInformationOsList.setRow(i, cacheItemIndexHealthInformation);
            }
        } else {
            // Length mismatch or null source: the stored list is cleared, and a null source leaves
            // it empty.
            HealthInformationOsList.removeAll();
            if (HealthInformationList != null) {
                for (HealthInformationKeyWord HealthInformationItem : HealthInformationList) {
                    Long cacheItemIndexHealthInformation = cache.get(HealthInformationItem);
                    if (cacheItemIndexHealthInformation == null) {
                        cacheItemIndexHealthInformation = HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, HealthInformationItem, cache);
                    }
                    HealthInformationOsList.addRow(cacheItemIndexHealthInformation);
                }
            }
        }

        String realmGet$Address = ((PersonRealmProxyInterface) object).realmGet$Address();
        if (realmGet$Address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.AddressIndex, rowIndex, realmGet$Address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.AddressIndex, rowIndex, false);
        }
        String realmGet$ZipCode = ((PersonRealmProxyInterface) object).realmGet$ZipCode();
        if (realmGet$ZipCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ZipCodeIndex, rowIndex, realmGet$ZipCode, false);
        } else {
            // A null ZipCode is written as null here; no check is made in this method before the
            // native call.
            Table.nativeSetNull(tableNativePtr, columnInfo.ZipCodeIndex, rowIndex, false);
        }
        String realmGet$City = ((PersonRealmProxyInterface) object).realmGet$City();
        if (realmGet$City != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.CityIndex, rowIndex, realmGet$City, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.CityIndex, rowIndex, false);
        }
        String realmGet$DoorCode = ((PersonRealmProxyInterface) object).realmGet$DoorCode();
        if (realmGet$DoorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DoorCodeIndex, rowIndex, realmGet$DoorCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DoorCodeIndex, rowIndex, false);
        }
        String realmGet$KeyInfo = ((PersonRealmProxyInterface) object).realmGet$KeyInfo();
        if (realmGet$KeyInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.KeyInfoIndex, rowIndex, realmGet$KeyInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.KeyInfoIndex, rowIndex, false);
        }
        String realmGet$RouteDescription = ((PersonRealmProxyInterface) object).realmGet$RouteDescription();
        if (realmGet$RouteDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.RouteDescriptionIndex, rowIndex, realmGet$RouteDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.RouteDescriptionIndex, rowIndex, false);
        }
        String realmGet$RFID = ((PersonRealmProxyInterface) object).realmGet$RFID();
        if (realmGet$RFID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.RFIDIndex, rowIndex, realmGet$RFID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.RFIDIndex, rowIndex, false);
        }
        // All five flags are copied over the existing values, whatever those were.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HasNotesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasNotes(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HasRelayIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasRelay(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.InactiveIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$Inactive(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ShowOnlyGrantedServicesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$ShowOnlyGrantedServices(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.HasCameraIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasCamera(), false);

        // departments are synchronised the same way as HealthInformation: in place for equal
        // lengths, clear and append otherwise.
        OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsIndex);
        RealmList<Department> departmentsList = ((PersonRealmProxyInterface) object).realmGet$departments();
        if (departmentsList != null && departmentsList.size() == departmentsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = departmentsList.size();
            for (int i = 0; i < objects; i++) {
                Department departmentsItem = departmentsList.get(i);
                Long cacheItemIndexdepartments = cache.get(departmentsItem);
                if (cacheItemIndexdepartments == null) {
                    cacheItemIndexdepartments = DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                }
                departmentsOsList.setRow(i, cacheItemIndexdepartments);
            }
        } else {
            departmentsOsList.removeAll();
            if (departmentsList != null) {
                for (Department departmentsItem : departmentsList) {
                    Long cacheItemIndexdepartments = cache.get(departmentsItem);
                    if (cacheItemIndexdepartments == null) {
                        cacheItemIndexdepartments = DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                    }
                    departmentsOsList.addRow(cacheItemIndexdepartments);
                }
            }
        }

        // Relatives are synchronised the same way, with items written by
        // RelativeRealmProxy.insertOrUpdate.
        OsList RelativesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.RelativesIndex);
        RealmList<Relative> RelativesList = ((PersonRealmProxyInterface) object).realmGet$Relatives();
        if (RelativesList != null && RelativesList.size() == RelativesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = RelativesList.size();
            for (int i = 0; i < objects; i++) {
                Relative RelativesItem = RelativesList.get(i);
                Long cacheItemIndexRelatives = cache.get(RelativesItem);
                if (cacheItemIndexRelatives == null) {
                    cacheItemIndexRelatives = RelativeRealmProxy.insertOrUpdate(realm, RelativesItem, cache);
                }
                RelativesOsList.setRow(i, cacheItemIndexRelatives);
            }
        } else {
            RelativesOsList.removeAll();
            if (RelativesList != null) {
                for (Relative RelativesItem : RelativesList) {
                    Long cacheItemIndexRelatives = cache.get(RelativesItem);
                    if (cacheItemIndexRelatives == null) {
                        cacheItemIndexRelatives = RelativeRealmProxy.insertOrUpdate(realm, RelativesItem, cache);
                    }
                    RelativesOsList.addRow(cacheItemIndexRelatives);
                }
            }
        }

        // GrantedServices are synchronised the same way, with items written by
        // ServiceIdRealmProxy.insertOrUpdate.
        OsList GrantedServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.GrantedServicesIndex);
        RealmList<ServiceId> GrantedServicesList = ((PersonRealmProxyInterface) object).realmGet$GrantedServices();
        if (GrantedServicesList != null && GrantedServicesList.size() == GrantedServicesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = GrantedServicesList.size();
            for (int i = 0; i < objects; i++) {
                ServiceId GrantedServicesItem = GrantedServicesList.get(i);
                Long cacheItemIndexGrantedServices = cache.get(GrantedServicesItem);
                if (cacheItemIndexGrantedServices == null) {
                    cacheItemIndexGrantedServices = ServiceIdRealmProxy.insertOrUpdate(realm, GrantedServicesItem, cache);
                }
                GrantedServicesOsList.setRow(i, cacheItemIndexGrantedServices);
            }
        } else {
            GrantedServicesOsList.removeAll();
            if (GrantedServicesList != null) {
                for (ServiceId GrantedServicesItem : GrantedServicesList) {
                    Long cacheItemIndexGrantedServices = cache.get(GrantedServicesItem);
                    if (cacheItemIndexGrantedServices == null) {
                        cacheItemIndexGrantedServices = ServiceIdRealmProxy.insertOrUpdate(realm, GrantedServicesItem, cache);
                    }
                    GrantedServicesOsList.addRow(cacheItemIndexGrantedServices);
                }
            }
        }

        // LssSchedule is synchronised the same way, with items written by
        // LssPlannedShiftRealmProxy.insertOrUpdate.
        OsList LssScheduleOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.LssScheduleIndex);
        RealmList<LssPlannedShift> LssScheduleList = ((PersonRealmProxyInterface) object).realmGet$LssSchedule();
        if (LssScheduleList != null && LssScheduleList.size() == LssScheduleOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
            int objects = LssScheduleList.size();
            for (int i = 0; i < objects; i++) {
                LssPlannedShift LssScheduleItem = LssScheduleList.get(i);
                Long cacheItemIndexLssSchedule = cache.get(LssScheduleItem);
                if (cacheItemIndexLssSchedule == null) {
                    cacheItemIndexLssSchedule = LssPlannedShiftRealmProxy.insertOrUpdate(realm, LssScheduleItem, cache);
                }
                LssScheduleOsList.setRow(i, cacheItemIndexLssSchedule);
            }
        } else {
            LssScheduleOsList.removeAll();
            if (LssScheduleList != null) {
                for (LssPlannedShift LssScheduleItem : LssScheduleList) {
                    Long cacheItemIndexLssSchedule = cache.get(LssScheduleItem);
                    if (cacheItemIndexLssSchedule == null) {
                        cacheItemIndexLssSchedule = LssPlannedShiftRealmProxy.insertOrUpdate(realm, LssScheduleItem, cache);
                    }
                    LssScheduleOsList.addRow(cacheItemIndexLssSchedule);
                }
            }
        }
        String realmGet$RFIDSecond = ((PersonRealmProxyInterface) object).realmGet$RFIDSecond();
        if (realmGet$RFIDSecond != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.RFIDSecondIndex, rowIndex, realmGet$RFIDSecond, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.RFIDSecondIndex, rowIndex, false);
        }
        // Returns the row index of the reused or new row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, sharing one table lookup for all objects. Objects already in
     * cache are skipped, and managed objects of this Realm path are only cached. Every other
     * object is matched by ID to an existing row or given a new one, and then written in full with
     * explicit nulls and synchronised link lists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Person.class);
        long tableNativePtr = table.getNativePtr();
        PersonColumnInfo columnInfo = (PersonColumnInfo) realm.getSchema().getColumnInfo(Person.class);
        long pkColumnIndex = columnInfo.IDIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Objects already handled in this batch, or written as link targets earlier, are not
            // written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    String primaryKeyValue = ((PersonRealmProxyInterface) object).realmGet$ID();
                    if (primaryKeyValue == null) {
                        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                    } else {
                        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                    }
                    // An existing row is reused without error; only a missing ID leads to
                    // createRowWithPrimaryKey.
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    }
                    // Caching happens before the field writes so that links back to this object
                    // resolve to this row.
                    cache.put(object, rowIndex);
                    String realmGet$SSN = ((PersonRealmProxyInterface) object).realmGet$SSN();
                    if (realmGet$SSN != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.SSNIndex, rowIndex, realmGet$SSN, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.SSNIndex, rowIndex, false);
                    }
                    String realmGet$AlarmCode = ((PersonRealmProxyInterface) object).realmGet$AlarmCode();
                    if (realmGet$AlarmCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, realmGet$AlarmCode, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.AlarmCodeIndex, rowIndex, false);
                    }
                    String realmGet$Name = ((PersonRealmProxyInterface) object).realmGet$Name();
                    if (realmGet$Name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.NameIndex, rowIndex, realmGet$Name, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.NameIndex, rowIndex, false);
                    }
                    String realmGet$FirstName = ((PersonRealmProxyInterface) object).realmGet$FirstName();
                    if (realmGet$FirstName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.FirstNameIndex, rowIndex, realmGet$FirstName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.FirstNameIndex, rowIndex, false);
                    }
                    String realmGet$LastName = ((PersonRealmProxyInterface) object).realmGet$LastName();
                    if (realmGet$LastName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.LastNameIndex, rowIndex, realmGet$LastName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.LastNameIndex, rowIndex, false);
                    }
                    String realmGet$PhoneNo = ((PersonRealmProxyInterface) object).realmGet$PhoneNo();
                    if (realmGet$PhoneNo != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.PhoneNoIndex, rowIndex, realmGet$PhoneNo, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.PhoneNoIndex, rowIndex, false);
                    }
                    String realmGet$MobilePhone = ((PersonRealmProxyInterface) object).realmGet$MobilePhone();
                    if (realmGet$MobilePhone != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.MobilePhoneIndex, rowIndex, realmGet$MobilePhone, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.MobilePhoneIndex, rowIndex, false);
                    }
                    String realmGet$CallbackNumber = ((PersonRealmProxyInterface) object).realmGet$CallbackNumber();
                    if (realmGet$CallbackNumber != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.CallbackNumberIndex, rowIndex, realmGet$CallbackNumber, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.CallbackNumberIndex, rowIndex, false);
                    }

                    // Per-object link list synchronisation, identical to the single-object
                    // insertOrUpdate.
                    OsList HealthInformationOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.HealthInformationIndex);
                    RealmList<HealthInformationKeyWord> HealthInformationList = ((PersonRealmProxyInterface) object).realmGet$HealthInformation();
                    if (HealthInformationList != null && HealthInformationList.size() == HealthInformationOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
                        int objectCount = HealthInformationList.size();
                        for (int i = 0; i < objectCount; i++) {
                            HealthInformationKeyWord HealthInformationItem = HealthInformationList.get(i);
                            Long cacheItemIndexHealthInformation = cache.get(HealthInformationItem);
                            if (cacheItemIndexHealthInformation == null) {
                                cacheItemIndexHealthInformation = HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, HealthInformationItem, cache);
                            }
                            HealthInformationOsList.setRow(i, cacheItemIndexHealthInformation);
                        }
                    } else {
                        HealthInformationOsList.removeAll();
                        if (HealthInformationList != null) {
                            for (HealthInformationKeyWord HealthInformationItem : HealthInformationList) {
                                Long cacheItemIndexHealthInformation = cache.get(HealthInformationItem);
                                if (cacheItemIndexHealthInformation == null) {
                                    cacheItemIndexHealthInformation = HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, HealthInformationItem, cache);
                                }
                                HealthInformationOsList.addRow(cacheItemIndexHealthInformation);
                            }
                        }
                    }

                    // Null strings clear their columns, as in the single-object form.
                    String realmGet$Address = ((PersonRealmProxyInterface) object).realmGet$Address();
                    if (realmGet$Address != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.AddressIndex, rowIndex, realmGet$Address, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.AddressIndex, rowIndex, false);
                    }
                    String realmGet$ZipCode = ((PersonRealmProxyInterface) object).realmGet$ZipCode();
                    if (realmGet$ZipCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.ZipCodeIndex, rowIndex, realmGet$ZipCode, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.ZipCodeIndex, rowIndex, false);
                    }
                    String realmGet$City = ((PersonRealmProxyInterface) object).realmGet$City();
                    if (realmGet$City != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.CityIndex, rowIndex, realmGet$City, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.CityIndex, rowIndex, false);
                    }
                    String realmGet$DoorCode = ((PersonRealmProxyInterface) object).realmGet$DoorCode();
                    if (realmGet$DoorCode != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.DoorCodeIndex, rowIndex, realmGet$DoorCode, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.DoorCodeIndex, rowIndex, false);
                    }
                    String realmGet$KeyInfo = ((PersonRealmProxyInterface) object).realmGet$KeyInfo();
                    if (realmGet$KeyInfo != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.KeyInfoIndex, rowIndex, realmGet$KeyInfo, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.KeyInfoIndex, rowIndex, false);
                    }
                    String realmGet$RouteDescription = ((PersonRealmProxyInterface) object).realmGet$RouteDescription();
                    if (realmGet$RouteDescription != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.RouteDescriptionIndex, rowIndex, realmGet$RouteDescription, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.RouteDescriptionIndex, rowIndex, false);
                    }
                    String realmGet$RFID = ((PersonRealmProxyInterface) object).realmGet$RFID();
                    if (realmGet$RFID != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.RFIDIndex, rowIndex, realmGet$RFID, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.RFIDIndex, rowIndex, false);
                    }
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.HasNotesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasNotes(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.HasRelayIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasRelay(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.InactiveIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$Inactive(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ShowOnlyGrantedServicesIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$ShowOnlyGrantedServices(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.HasCameraIndex, rowIndex, ((PersonRealmProxyInterface) object).realmGet$HasCamera(), false);

                    OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsIndex);
                    RealmList<Department> departmentsList = ((PersonRealmProxyInterface) object).realmGet$departments();
                    if (departmentsList != null && departmentsList.size() == departmentsOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
                        int objectCount = departmentsList.size();
                        for (int i = 0; i < objectCount; i++) {
                            Department departmentsItem = departmentsList.get(i);
                            Long cacheItemIndexdepartments = cache.get(departmentsItem);
                            if (cacheItemIndexdepartments == null) {
                                cacheItemIndexdepartments = DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                            }
                            departmentsOsList.setRow(i, cacheItemIndexdepartments);
                        }
                    } else {
                        departmentsOsList.removeAll();
                        if (departmentsList != null) {
                            for (Department departmentsItem : departmentsList) {
                                Long cacheItemIndexdepartments = cache.get(departmentsItem);
                                if (cacheItemIndexdepartments == null) {
                                    cacheItemIndexdepartments = DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                                }
                                departmentsOsList.addRow(cacheItemIndexdepartments);
                            }
                        }
                    }

                    OsList RelativesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.RelativesIndex);
                    RealmList<Relative> RelativesList = ((PersonRealmProxyInterface) object).realmGet$Relatives();
                    if (RelativesList != null && RelativesList.size() == RelativesOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
                        int objectCount = RelativesList.size();
                        for (int i = 0; i < objectCount; i++) {
                            Relative RelativesItem = RelativesList.get(i);
                            Long cacheItemIndexRelatives = cache.get(RelativesItem);
                            if (cacheItemIndexRelatives == null) {
                                cacheItemIndexRelatives = RelativeRealmProxy.insertOrUpdate(realm, RelativesItem, cache);
                            }
                            RelativesOsList.setRow(i, cacheItemIndexRelatives);
                        }
                    } else {
                        RelativesOsList.removeAll();
                        if (RelativesList != null) {
                            for (Relative RelativesItem : RelativesList) {
                                Long cacheItemIndexRelatives = cache.get(RelativesItem);
                                if (cacheItemIndexRelatives == null) {
                                    cacheItemIndexRelatives = RelativeRealmProxy.insertOrUpdate(realm, RelativesItem, cache);
                                }
                                RelativesOsList.addRow(cacheItemIndexRelatives);
                            }
                        }
                    }

                    OsList GrantedServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.GrantedServicesIndex);
                    RealmList<ServiceId> GrantedServicesList = ((PersonRealmProxyInterface) object).realmGet$GrantedServices();
                    if (GrantedServicesList != null && GrantedServicesList.size() == GrantedServicesOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
                        int objectCount = GrantedServicesList.size();
                        for (int i = 0; i < objectCount; i++) {
                            ServiceId GrantedServicesItem = GrantedServicesList.get(i);
                            Long cacheItemIndexGrantedServices = cache.get(GrantedServicesItem);
                            if (cacheItemIndexGrantedServices == null) {
                                cacheItemIndexGrantedServices = ServiceIdRealmProxy.insertOrUpdate(realm, GrantedServicesItem, cache);
                            }
                            GrantedServicesOsList.setRow(i, cacheItemIndexGrantedServices);
                        }
                    } else {
                        GrantedServicesOsList.removeAll();
                        if (GrantedServicesList != null) {
                            for (ServiceId GrantedServicesItem : GrantedServicesList) {
                                Long cacheItemIndexGrantedServices = cache.get(GrantedServicesItem);
                                if (cacheItemIndexGrantedServices == null) {
                                    cacheItemIndexGrantedServices = ServiceIdRealmProxy.insertOrUpdate(realm, GrantedServicesItem, cache);
                                }
                                GrantedServicesOsList.addRow(cacheItemIndexGrantedServices);
                            }
                        }
                    }

                    OsList LssScheduleOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.LssScheduleIndex);
                    RealmList<LssPlannedShift> LssScheduleList = ((PersonRealmProxyInterface) object).realmGet$LssSchedule();
                    if (LssScheduleList != null && LssScheduleList.size() == LssScheduleOsList.size()) {
                        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a filtered view of the same list.
                        int objectCount = LssScheduleList.size();
                        for (int i = 0; i < objectCount; i++) {
                            LssPlannedShift LssScheduleItem = LssScheduleList.get(i);
                            Long cacheItemIndexLssSchedule = cache.get(LssScheduleItem);
                            if (cacheItemIndexLssSchedule == null) {
                                cacheItemIndexLssSchedule = LssPlannedShiftRealmProxy.insertOrUpdate(realm, LssScheduleItem, cache);
                            }
                            LssScheduleOsList.setRow(i, cacheItemIndexLssSchedule);
                        }
                    } else {
                        LssScheduleOsList.removeAll();
                        if (LssScheduleList != null) {
                            for (LssPlannedShift LssScheduleItem : LssScheduleList) {
                                Long cacheItemIndexLssSchedule = cache.get(LssScheduleItem);
                                if (cacheItemIndexLssSchedule == null) {
                                    cacheItemIndexLssSchedule = LssPlannedShiftRealmProxy.insertOrUpdate(realm, LssScheduleItem, cache);
                                }
                                LssScheduleOsList.addRow(cacheItemIndexLssSchedule);
                            }
                        }
                    }
                    String realmGet$RFIDSecond = ((PersonRealmProxyInterface) object).realmGet$RFIDSecond();
                    if (realmGet$RFIDSecond != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.RFIDSecondIndex, rowIndex, realmGet$RFIDSecond, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.RFIDSecondIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged Person copied from a managed one, following list links down to maxDepth.
     * cache maps each managed object to its unmanaged copy and the shallowest depth at which it
     * was copied, so shared or cyclic links give one copy each. For example, with maxDepth 1 this
     * Person's fields are copied, and each list item is copied by its own proxy with currentDepth
     * 1.
     */
    public static Person createDetachedCopy(Person realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth beyond maxDepth, or a null input, gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Person unmanagedObject;
        // First visit: create the copy and record the depth at which it was reached.
        if (cachedObject == null) {
            unmanagedObject = new Person();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Seen before at the same or a shallower depth: that copy already holds at least as
            // many levels, so it is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (Person) cachedObject.object;
            }
            // Seen before, but deeper: the same instance is reused and refilled, so it now carries
            // the extra levels reachable from this shallower depth. For example, first reached at
            // depth 2 and now at depth 1 with maxDepth 3, minDepth becomes 1 and its lists are
            // copied one level further.
            unmanagedObject = (Person) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PersonRealmProxyInterface unmanagedCopy = (PersonRealmProxyInterface) unmanagedObject;
        PersonRealmProxyInterface realmSource = (PersonRealmProxyInterface) realmObject;
        // unmanagedObject is a plain Person, so this call reaches Person's own setter, not this
        // proxy's setter that rejects ID changes.
        unmanagedCopy.realmSet$ID(realmSource.realmGet$ID());
        unmanagedCopy.realmSet$SSN(realmSource.realmGet$SSN());
        unmanagedCopy.realmSet$AlarmCode(realmSource.realmGet$AlarmCode());
        unmanagedCopy.realmSet$Name(realmSource.realmGet$Name());
        unmanagedCopy.realmSet$FirstName(realmSource.realmGet$FirstName());
        unmanagedCopy.realmSet$LastName(realmSource.realmGet$LastName());
        unmanagedCopy.realmSet$PhoneNo(realmSource.realmGet$PhoneNo());
        unmanagedCopy.realmSet$MobilePhone(realmSource.realmGet$MobilePhone());
        unmanagedCopy.realmSet$CallbackNumber(realmSource.realmGet$CallbackNumber());

        // Deep copy of HealthInformation
        if (currentDepth == maxDepth) {
            // At the depth limit the list becomes null rather than an empty list, so a cut-off
            // list and an empty one differ in the result.
            unmanagedCopy.realmSet$HealthInformation(null);
        } else {
            RealmList<HealthInformationKeyWord> managedHealthInformationList = realmSource.realmGet$HealthInformation();
            RealmList<HealthInformationKeyWord> unmanagedHealthInformationList = new RealmList<HealthInformationKeyWord>();
            // Attached first, then filled in place, with each item copied at currentDepth + 1.
            unmanagedCopy.realmSet$HealthInformation(unmanagedHealthInformationList);
            int nextDepth = currentDepth + 1;
            int size = managedHealthInformationList.size();
            for (int i = 0; i < size; i++) {
                // Each item shares this cache, so a HealthInformationKeyWord that is already
                // copied at a shallow enough depth is reused rather than copied again.
                HealthInformationKeyWord item = HealthInformationKeyWordRealmProxy.createDetachedCopy(managedHealthInformationList.get(i), nextDepth, maxDepth, cache);
                unmanagedHealthInformationList.add(item);
            }
        }
        unmanagedCopy.realmSet$Address(realmSource.realmGet$Address());
        // ZipCode and City are copied as read; the unmanaged object's setters decide what they
        // accept.
        unmanagedCopy.realmSet$ZipCode(realmSource.realmGet$ZipCode());
        unmanagedCopy.realmSet$City(realmSource.realmGet$City());
        unmanagedCopy.realmSet$DoorCode(realmSource.realmGet$DoorCode());
        unmanagedCopy.realmSet$KeyInfo(realmSource.realmGet$KeyInfo());
        unmanagedCopy.realmSet$RouteDescription(realmSource.realmGet$RouteDescription());
        unmanagedCopy.realmSet$RFID(realmSource.realmGet$RFID());
        unmanagedCopy.realmSet$HasNotes(realmSource.realmGet$HasNotes());
        unmanagedCopy.realmSet$HasRelay(realmSource.realmGet$HasRelay());
        unmanagedCopy.realmSet$Inactive(realmSource.realmGet$Inactive());
        unmanagedCopy.realmSet$ShowOnlyGrantedServices(realmSource.realmGet$ShowOnlyGrantedServices());
        unmanagedCopy.realmSet$HasCamera(realmSource.realmGet$HasCamera());

        // Deep copy of departments
        if (currentDepth == maxDepth) {
            // departments are cut off at maxDepth in the same way; otherwise each item is copied
            // one level deeper.
            unmanagedCopy.realmSet$departments(null);
        } else {
            RealmList<Department> manageddepartmentsList = realmSource.realmGet$departments();
            RealmList<Department> unmanageddepartmentsList = new RealmList<Department>();
            unmanagedCopy.realmSet$departments(unmanageddepartmentsList);
            int nextDepth = currentDepth + 1;
            int size = manageddepartmentsList.size();
            for (int i = 0; i < size; i++) {
                Department item = DepartmentRealmProxy.createDetachedCopy(manageddepartmentsList.get(i), nextDepth, maxDepth, cache);
                unmanageddepartmentsList.add(item);
            }
        }

        // Deep copy of Relatives
        if (currentDepth == maxDepth) {
            // Relatives are cut off at maxDepth; otherwise each is copied through
            // RelativeRealmProxy.createDetachedCopy.
            unmanagedCopy.realmSet$Relatives(null);
        } else {
            RealmList<Relative> managedRelativesList = realmSource.realmGet$Relatives();
            RealmList<Relative> unmanagedRelativesList = new RealmList<Relative>();
            unmanagedCopy.realmSet$Relatives(unmanagedRelativesList);
            int nextDepth = currentDepth + 1;
            int size = managedRelativesList.size();
            for (int i = 0; i < size; i++) {
                Relative item = RelativeRealmProxy.createDetachedCopy(managedRelativesList.get(i), nextDepth, maxDepth, cache);
                unmanagedRelativesList.add(item);
            }
        }

        // Deep copy of GrantedServices
        if (currentDepth == maxDepth) {
            // GrantedServices are cut off at maxDepth; otherwise each is copied through
            // ServiceIdRealmProxy.createDetachedCopy.
            unmanagedCopy.realmSet$GrantedServices(null);
        } else {
            RealmList<ServiceId> managedGrantedServicesList = realmSource.realmGet$GrantedServices();
            RealmList<ServiceId> unmanagedGrantedServicesList = new RealmList<ServiceId>();
            unmanagedCopy.realmSet$GrantedServices(unmanagedGrantedServicesList);
            int nextDepth = currentDepth + 1;
            int size = managedGrantedServicesList.size();
            for (int i = 0; i < size; i++) {
                ServiceId item = ServiceIdRealmProxy.createDetachedCopy(managedGrantedServicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedGrantedServicesList.add(item);
            }
        }

        // Deep copy of LssSchedule
        if (currentDepth == maxDepth) {
            // LssSchedule is cut off at maxDepth; otherwise each is copied through
            // LssPlannedShiftRealmProxy.createDetachedCopy.
            unmanagedCopy.realmSet$LssSchedule(null);
        } else {
            RealmList<LssPlannedShift> managedLssScheduleList = realmSource.realmGet$LssSchedule();
            RealmList<LssPlannedShift> unmanagedLssScheduleList = new RealmList<LssPlannedShift>();
            unmanagedCopy.realmSet$LssSchedule(unmanagedLssScheduleList);
            int nextDepth = currentDepth + 1;
            int size = managedLssScheduleList.size();
            for (int i = 0; i < size; i++) {
                LssPlannedShift item = LssPlannedShiftRealmProxy.createDetachedCopy(managedLssScheduleList.get(i), nextDepth, maxDepth, cache);
                unmanagedLssScheduleList.add(item);
            }
        }
        unmanagedCopy.realmSet$RFIDSecond(realmSource.realmGet$RFIDSecond());
        // Returns the copy, which has no row and no connection to the source Realm.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values and
     * returns realmObject. Lists of equal length are replaced slot by slot with set; other lists
     * are cleared and refilled, and a null source list leaves the target empty. List items are
     * resolved through the cache or through the element proxy's copyOrUpdate, with update forced
     * to true.
     */
    static Person update(Realm realm, Person realmObject, Person newObject, Map<RealmModel, RealmObjectProxy> cache) {
        PersonRealmProxyInterface realmObjectTarget = (PersonRealmProxyInterface) realmObject;
        PersonRealmProxyInterface realmObjectSource = (PersonRealmProxyInterface) newObject;
        // Scalar fields go through the checked setters, so a null ZipCode or City in newObject
        // throws here.
        realmObjectTarget.realmSet$SSN(realmObjectSource.realmGet$SSN());
        realmObjectTarget.realmSet$AlarmCode(realmObjectSource.realmGet$AlarmCode());
        realmObjectTarget.realmSet$Name(realmObjectSource.realmGet$Name());
        realmObjectTarget.realmSet$FirstName(realmObjectSource.realmGet$FirstName());
        realmObjectTarget.realmSet$LastName(realmObjectSource.realmGet$LastName());
        realmObjectTarget.realmSet$PhoneNo(realmObjectSource.realmGet$PhoneNo());
        realmObjectTarget.realmSet$MobilePhone(realmObjectSource.realmGet$MobilePhone());
        realmObjectTarget.realmSet$CallbackNumber(realmObjectSource.realmGet$CallbackNumber());

        RealmList<HealthInformationKeyWord> HealthInformationList = realmObjectSource.realmGet$HealthInformation();
        RealmList<HealthInformationKeyWord> HealthInformationRealmList = realmObjectTarget.realmGet$HealthInformation();
        // Equal lengths: set(i, ...) replaces each slot while the list size stays fixed. For
        // example, 2 stored and 2 new items give two set calls and no clear.
        if (HealthInformationList != null && HealthInformationList.size() == HealthInformationRealmList.size()) {
            int objects = HealthInformationList.size();
            for (int i = 0; i < objects; i++) {
                HealthInformationKeyWord HealthInformationItem = HealthInformationList.get(i);
                HealthInformationKeyWord cacheHealthInformation = (HealthInformationKeyWord) cache.get(HealthInformationItem);
                if (cacheHealthInformation != null) {
                    HealthInformationRealmList.set(i, cacheHealthInformation);
                } else {
                    // update is passed as true, so an item whose ID already has a row is updated
                    // rather than copied.
                    HealthInformationRealmList.set(i, HealthInformationKeyWordRealmProxy.copyOrUpdate(realm, HealthInformationItem, true, cache));
                }
            }
        } else {
            // Lengths differ or the source is null: the target is emptied and then refilled in
            // source order.
            HealthInformationRealmList.clear();
            if (HealthInformationList != null) {
                for (int i = 0; i < HealthInformationList.size(); i++) {
                    HealthInformationKeyWord HealthInformationItem = HealthInformationList.get(i);
                    HealthInformationKeyWord cacheHealthInformation = (HealthInformationKeyWord) cache.get(HealthInformationItem);
                    if (cacheHealthInformation != null) {
                        HealthInformationRealmList.add(cacheHealthInformation);
                    } else {
                        HealthInformationRealmList.add(HealthInformationKeyWordRealmProxy.copyOrUpdate(realm, HealthInformationItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$Address(realmObjectSource.realmGet$Address());
        realmObjectTarget.realmSet$ZipCode(realmObjectSource.realmGet$ZipCode());
        realmObjectTarget.realmSet$City(realmObjectSource.realmGet$City());
        realmObjectTarget.realmSet$DoorCode(realmObjectSource.realmGet$DoorCode());
        realmObjectTarget.realmSet$KeyInfo(realmObjectSource.realmGet$KeyInfo());
        realmObjectTarget.realmSet$RouteDescription(realmObjectSource.realmGet$RouteDescription());
        realmObjectTarget.realmSet$RFID(realmObjectSource.realmGet$RFID());
        realmObjectTarget.realmSet$HasNotes(realmObjectSource.realmGet$HasNotes());
        realmObjectTarget.realmSet$HasRelay(realmObjectSource.realmGet$HasRelay());
        realmObjectTarget.realmSet$Inactive(realmObjectSource.realmGet$Inactive());
        realmObjectTarget.realmSet$ShowOnlyGrantedServices(realmObjectSource.realmGet$ShowOnlyGrantedServices());
        realmObjectTarget.realmSet$HasCamera(realmObjectSource.realmGet$HasCamera());

        RealmList<Department> departmentsList = realmObjectSource.realmGet$departments();
        RealmList<Department> departmentsRealmList = realmObjectTarget.realmGet$departments();
        // departments are updated the same way: in-place set for equal lengths, clear and add
        // otherwise.
        if (departmentsList != null && departmentsList.size() == departmentsRealmList.size()) {
            int objects = departmentsList.size();
            for (int i = 0; i < objects; i++) {
                Department departmentsItem = departmentsList.get(i);
                Department cachedepartments = (Department) cache.get(departmentsItem);
                if (cachedepartments != null) {
                    departmentsRealmList.set(i, cachedepartments);
                } else {
                    departmentsRealmList.set(i, DepartmentRealmProxy.copyOrUpdate(realm, departmentsItem, true, cache));
                }
            }
        } else {
            departmentsRealmList.clear();
            if (departmentsList != null) {
                for (int i = 0; i < departmentsList.size(); i++) {
                    Department departmentsItem = departmentsList.get(i);
                    Department cachedepartments = (Department) cache.get(departmentsItem);
                    if (cachedepartments != null) {
                        departmentsRealmList.add(cachedepartments);
                    } else {
                        departmentsRealmList.add(DepartmentRealmProxy.copyOrUpdate(realm, departmentsItem, true, cache));
                    }
                }
            }
        }

        RealmList<Relative> RelativesList = realmObjectSource.realmGet$Relatives();
        RealmList<Relative> RelativesRealmList = realmObjectTarget.realmGet$Relatives();
        // Relatives are updated with the same equal-length rule, resolving items through
        // RelativeRealmProxy.copyOrUpdate.
        if (RelativesList != null && RelativesList.size() == RelativesRealmList.size()) {
            int objects = RelativesList.size();
            for (int i = 0; i < objects; i++) {
                Relative RelativesItem = RelativesList.get(i);
                Relative cacheRelatives = (Relative) cache.get(RelativesItem);
                if (cacheRelatives != null) {
                    RelativesRealmList.set(i, cacheRelatives);
                } else {
                    RelativesRealmList.set(i, RelativeRealmProxy.copyOrUpdate(realm, RelativesItem, true, cache));
                }
            }
        } else {
            RelativesRealmList.clear();
            if (RelativesList != null) {
                for (int i = 0; i < RelativesList.size(); i++) {
                    Relative RelativesItem = RelativesList.get(i);
                    Relative cacheRelatives = (Relative) cache.get(RelativesItem);
                    if (cacheRelatives != null) {
                        RelativesRealmList.add(cacheRelatives);
                    } else {
                        RelativesRealmList.add(RelativeRealmProxy.copyOrUpdate(realm, RelativesItem, true, cache));
                    }
                }
            }
        }

        RealmList<ServiceId> GrantedServicesList = realmObjectSource.realmGet$GrantedServices();
        RealmList<ServiceId> GrantedServicesRealmList = realmObjectTarget.realmGet$GrantedServices();
        // GrantedServices are updated with the same rule through ServiceIdRealmProxy.copyOrUpdate.
        if (GrantedServicesList != null && GrantedServicesList.size() == GrantedServicesRealmList.size()) {
            int objects = GrantedServicesList.size();
            for (int i = 0; i < objects; i++) {
                ServiceId GrantedServicesItem = GrantedServicesList.get(i);
                ServiceId cacheGrantedServices = (ServiceId) cache.get(GrantedServicesItem);
                if (cacheGrantedServices != null) {
                    GrantedServicesRealmList.set(i, cacheGrantedServices);
                } else {
                    GrantedServicesRealmList.set(i, ServiceIdRealmProxy.copyOrUpdate(realm, GrantedServicesItem, true, cache));
                }
            }
        } else {
            GrantedServicesRealmList.clear();
            if (GrantedServicesList != null) {
                for (int i = 0; i < GrantedServicesList.size(); i++) {
                    ServiceId GrantedServicesItem = GrantedServicesList.get(i);
                    ServiceId cacheGrantedServices = (ServiceId) cache.get(GrantedServicesItem);
                    if (cacheGrantedServices != null) {
                        GrantedServicesRealmList.add(cacheGrantedServices);
                    } else {
                        GrantedServicesRealmList.add(ServiceIdRealmProxy.copyOrUpdate(realm, GrantedServicesItem, true, cache));
                    }
                }
            }
        }

        RealmList<LssPlannedShift> LssScheduleList = realmObjectSource.realmGet$LssSchedule();
        RealmList<LssPlannedShift> LssScheduleRealmList = realmObjectTarget.realmGet$LssSchedule();
        // LssSchedule is updated with the same rule through
        // LssPlannedShiftRealmProxy.copyOrUpdate.
        if (LssScheduleList != null && LssScheduleList.size() == LssScheduleRealmList.size()) {
            int objects = LssScheduleList.size();
            for (int i = 0; i < objects; i++) {
                LssPlannedShift LssScheduleItem = LssScheduleList.get(i);
                LssPlannedShift cacheLssSchedule = (LssPlannedShift) cache.get(LssScheduleItem);
                if (cacheLssSchedule != null) {
                    LssScheduleRealmList.set(i, cacheLssSchedule);
                } else {
                    LssScheduleRealmList.set(i, LssPlannedShiftRealmProxy.copyOrUpdate(realm, LssScheduleItem, true, cache));
                }
            }
        } else {
            LssScheduleRealmList.clear();
            if (LssScheduleList != null) {
                for (int i = 0; i < LssScheduleList.size(); i++) {
                    LssPlannedShift LssScheduleItem = LssScheduleList.get(i);
                    LssPlannedShift cacheLssSchedule = (LssPlannedShift) cache.get(LssScheduleItem);
                    if (cacheLssSchedule != null) {
                        LssScheduleRealmList.add(cacheLssSchedule);
                    } else {
                        LssScheduleRealmList.add(LssPlannedShiftRealmProxy.copyOrUpdate(realm, LssScheduleItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$RFIDSecond(realmObjectSource.realmGet$RFIDSecond());
        // Returns the same managed object that was passed in, now holding newObject's values.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and folds each part in as 31 * result + part. With a null path, a null
        // table name and row 5, the result is 31 * 31 * 31 * 17 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For 4294967297 (2^32 + 1) the shift gives 1, the
        // XOR gives 4294967296, and the cast leaves 0; a small index such as 5 stays 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass() instead of using instanceof, so only another PersonRealmProxy can
        // pass this check.
        if (o == null || getClass() != o.getClass()) return false;

        PersonRealmProxy aPerson = (PersonRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPerson.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, while one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPerson.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table still need the same row index; two rows of one table are never
        // equal.
        if (proxyState.getRow$realm().getIndex() != aPerson.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
