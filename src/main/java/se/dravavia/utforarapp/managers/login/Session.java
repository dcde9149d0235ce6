/*
 * Keeps the signed-in user's session in a SharedPreferences file named "SESSION_USER_PREF",
 * reached through the inherited mPreferences and helper writers. newLogin wipes the file and
 * stores the identifier and password hash, setSession then copies a login response into individual
 * keys, and setActiveDepartment records the chosen department with its roles and modules. The
 * getters read those keys back, falling back to DefaultSettings or inline defaults when a key was
 * never written, and getLoginReceivedData rebuilds a response object from them. Because newLogin
 * clears everything, calling it after setSession or setActiveDepartment erases what they stored.
 */
package se.dravavia.utforarapp.managers.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.android.network.login.LoginType;
import se.dravavia.android.network.utils.CryptoUtil;
import se.dravavia.utforarapp.ErrorReporter;
import se.dravavia.utforarapp.data.SharedPrefObject;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.RealmModule;
import se.dravavia.utforarapp.data.models.RealmRole;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.AppParameters;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.DM80Settings;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.DepartmentReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ModuleType;
import se.dravavia.utforarapp.tesrest.model.generaldata.RegisterDepartmentDto;

/**
 * Session store.
 */
@ApplicationScope
public final class Session extends SharedPrefObject {

    /**
     * Preference key under which setSession stores the external app configurations as a JSON
     * string and getExternalAppConfigurations parses them back.
     */
    public static final String EXTERNAL_APP_CONFIGURATIONS = "external_app_configurations";

    public static final String BEACON_BATTERY_SCAN_INTERVAL_KEY = "beaconBatteryScanInterval";

    /**
     * Key names double as AppParameters names: setSession writes each incoming parameter under its
     * own name, and getAppParameters reads these two back under the same strings.
     */
    private static final String SHOW_PLANNED_VISIT_TIME = "ShowPlannedVisitTime";
    private static final String SHOW_TRAVEL_TIME = "ShowTravelTime";

    private static final String NATIONAL_ID = "NATIONAL_ID";
    private static final String EMPLOYEE_ID = "EMPLOYEE_ID";

    /**
     * Not read or written by any method here; getRemainingPasswordDays reads the stored preference
     * instead.
     */
    private Integer remainingPasswordDays;

    @Inject
    public Session(Context context) {
        // All session values go into one preference file, so clear() in newLogin removes every
        // key, settings and credentials alike.
        super(context, "SESSION_USER_PREF");
    }

    //#region Get

    public boolean isUndoVisitEndPointImplemented() {
        // Stays false until setIsUndoVisitEndPointImplemented writes the flag.
        return mPreferences.getBoolean("IsUndoVisitEndPointImplemented", false);
    }

    public String getPersonnelId() {
        return getStringOrEmpty("PERSONNEL_ID");
    }

    public String getNatianalId() {
        return getStringOrEmpty(NATIONAL_ID);
    }

    public String getEmployeeId() {
        return getStringOrEmpty(EMPLOYEE_ID);
    }

    public String getDepartmentGuid() {
        return getStringOrEmpty("DEPARTMENT_GUID");
    }

    public String getDepartmentName() {
        return getStringOrEmpty("DEPARTMENT_NAME");
    }

    /**
     * Returns all enabled roles for a selected department.
     */
    public Set<String> getRoles() {
        // Filled by setActiveDepartment from the department's RealmRole names, so it only reflects
        // the department chosen last.
        return getStringSet("ROLES");
    }

    /**
     * Returns all enabled modules for a selected department.
     */
    public Set<String> getModules() {
        // Per-department modules, unlike ALL_MODULES, which setSession fills with the union over
        // every department.
        return getStringSet("MODULES");
    }

    /**
     * These reminder and interval values are only stored by setSession when the response has a
     * dm80 block; otherwise the inline defaults (15, 5, 30, 20, 5, 5) apply.
     */
    public int getPresenceReminderDuration() {
        return mPreferences.getInt("presenceReminderDuration", 15);
    }

    public int getPresenceReminderFrequency() {
        return mPreferences.getInt("presenceReminderFrequency", 5);
    }

    public int getAckPresenceReminderFrequency() {
        return mPreferences.getInt("ackPresenceReminderFrequency", 30);
    }

    public int getKeepAliveInterval() {
        return mPreferences.getInt("keepAliveInterval", 20);
    }

    public int getPlannedVisitReminderDelayMinutes() {
        return mPreferences.getInt("plannedVisitReminderDelayMinutes", 5);
    }

    public int getPlannedVisitReminderCheckIntervalMinutes() {
        return mPreferences.getInt("plannedVisitReminderCheckIntervalMinutes", 5);
    }

    /**
     * Checks if a a previous session has been successfully initialized.
     */
    public boolean hasSession() {
        // Set to true by both setActiveDepartment and setSession, and false again only after the
        // preference file is cleared.
        return mPreferences.getBoolean("HAS_SESSION", false);
    }

    /**
     * Returns all modules
     */
    public Set<String> getAllModules() {
        return getStringSet("ALL_MODULES");
    }

    /**
     * Initializes the session object with an active department.
     */
    protected void setActiveDepartment(Department dept) {
        // All five values go through one editor and a single apply(), so they are written together
        // rather than key by key.
        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putString("DEPARTMENT_GUID", dept.getId());
        editor.putString("DEPARTMENT_NAME", dept.getName());
        editor.putStringSet("ROLES", createRoleSet(dept.getRoles()));
        editor.putStringSet("MODULES", createModuleSet(dept.getModules()));

        editor.putBoolean("HAS_SESSION", true);
        editor.apply();
    }

    private Set<String> createRoleSet(List<RealmRole> roles) {
        // A TreeSet sorts the names and drops duplicates; two roles with the same name are stored
        // once.
        Set<String> strings = new TreeSet<>();
        for (RealmRole r : roles) {
            strings.add(r.getRole());
        }

        return strings;
    }

    private Set<String> createModuleSet(List<RealmModule> modules) {
        Set<String> strings = new TreeSet<>();
        for (RealmModule m : modules) {
            strings.add(m.getModule());
        }

        return strings;
    }

    @SuppressWarnings("unused")
    private Set<String> createModuleSetFromDto(List<se.dravavia.android.network.incoming.responses.login.Module> modules) {
        Set<String> strings = new TreeSet<>();
        for (se.dravavia.android.network.incoming.responses.login.Module m : modules) {
            strings.add(m.toString());
        }

        return strings;
    }

    public void setMessageIconVisibility(boolean isVisible) {
        // Read back by isMessageIconVisible, which defaults to false when nothing was saved.
        edit("MESSAGE_ICON", isVisible);
    }

    public void updateInactivity() {
        // Wall-clock milliseconds; shouldLock compares this against the current time to decide on
        // locking.
        edit("LAST_ACTIVITY", System.currentTimeMillis());
    }

    public long getLastActivity() {
        // Zero means no activity was ever recorded, which shouldLock treats as "do not lock".
        return mPreferences.getLong("LAST_ACTIVITY", 0);
    }

    /**
     * Each call both reads and replaces the saved value: the previous request time is returned and
     * the current time is stored for the next call.
     */
    public Date getLastMessageRequestDate() {
        Date date = new Date();

        // -1 marks "never requested", so the very first call returns null.
        long savedDate = mPreferences.getLong("LAST_MESSAGE_REQUEST", -1);

        edit("LAST_MESSAGE_REQUEST", date);

        if (savedDate == -1) {
            return null;
        } else {
            return new Date(savedDate);
        }
    }

    public boolean hasRole(Role role) {
        // Compares against the stored role names, so the match depends on Role.toString()
        // producing the same text the department's RealmRole carried.
        return getRoles().contains(role.toString());
    }

    public boolean isActiveModule(se.dravavia.android.network.incoming.responses.login.Module module) {
        // Checks only the active department's MODULES, not the user's modules across all
        // departments.
        return getModules().contains(module.toString());
    }

    /**
     * Holds all departments that have an alarm module
     *
     * @param departments A AlarmDepartment is a department with that has an alarm module enabled.
     */
    protected void setAlarmDepartment(List<Department> departments) {
        // Names and ids go into separate HashSets, so duplicates collapse and the pairing between
        // a name and its id is not kept.
        Set<String> nameSet = new HashSet<>();
        Set<String> idSet = new HashSet<>();

        for (Department dept : departments) {
            nameSet.add(dept.getName());
            idSet.add(dept.getId());
        }

        SharedPreferences.Editor e = mPreferences.edit();
        e.putStringSet("ALARM_DEPARTMENT_ID", idSet);
        e.putStringSet("ALARM_DEPARTMENT_NAME", nameSet);
        e.apply();
    }

    public Set<String> getAlarmDepartment() {
        return getStringSet("ALARM_DEPARTMENT_NAME");

    }

    /**
     * The list is built from a HashSet, so its order is not defined and may differ between calls.
     */
    public List<String> getAlarmDepartmentID() {
        Set<String> departmentIds = getStringSet("ALARM_DEPARTMENT_ID");
        return new ArrayList<>(departmentIds);
    }

    public boolean hasModule(se.dravavia.android.network.incoming.responses.login.Module module) {
        // Checks ALL_MODULES, which setSession stores using ModuleType.name(); a match needs
        // Module.toString() to produce the same text.
        return getAllModules().contains(module.toString());
    }

    //#endregion

    //#region Authentication

    public String getIdentifier() {
        return getStringOrEmpty("USERNAME");
    }

    public LoginType getLoginType() {
        String loginType = getStringOrEmpty("LOGIN_TYPE");
        // No LOGIN_TYPE key is written in this class, so an unset or empty value falls back to
        // USERNAME.
        if (TextUtils.isEmpty(loginType)) {
            // Username is default
            return LoginType.USERNAME;
        }

        // Enum valueOf throws IllegalArgumentException if the stored text names no LoginType
        // constant.
        return LoginType.valueOf(loginType);
    }

    public int getAppVersion() {
        return mPreferences.getInt("APP_VERSION", -1);
    }

    public String getPasswordHash() {
        return getStringOrEmpty("PASSWORD_HASH");
    }

    public String getPasswordRsa() {
        return getStringOrEmpty("PASSWORD_RSA");
    }

    public String getPassword() {
        return getStringOrEmpty("PASSWORD");
    }

    public boolean isMessageIconVisible() {
        return mPreferences.getBoolean("MESSAGE_ICON", false);
    }

    /**
     * Saves the session if it is successfully logged in.
     */
    protected void newLogin(String name, String password) {
        // Wipes every stored key first, so nothing from a previous user survives; the overridden
        // clear() also refreshes ErrorReporter.
        clear();

        edit("USERNAME", name);
        // Only a hash of the password is stored here; validate later checks input against it
        // through CryptoUtil.passwordMatches.
        edit("PASSWORD_HASH", CryptoUtil.passwordHash(password));

        edit("APP_VERSION", 50702);
    }

    public boolean validate(String userInput, Boolean externalLogin) {
        // Unboxes the Boolean, so a null argument throws NullPointerException. An external login
        // is accepted when the input equals the stored identifier, with no password check.
        if (externalLogin)
            return getIdentifier().equals(userInput);
        return CryptoUtil.passwordMatches(getPasswordHash(), userInput);
    }

    //#endregion

    //#region Setting
    private static class DefaultSettings {
        public static final int TIME_TO_STORE_FINISHED_VISITS = 90000;
        public static final String REQUIRED_APPURL = "";
        public static final String REQUIRED_APPVERSION = "0";
        public static final int KEYLOCK_TIMEOUT = 30;
        public static final boolean PIN_CODE_ENABLED = false;
        public static final boolean AUTO_UPGRADE_ENABLED = false;
        public static final int VISIT_START_CLICK = 1;
        public static final boolean ENABLE_CONNECTION_ALERT = false;
        public static final boolean EXPECTED_END_TIME = false;
        public static final boolean LOCK_MESSAGE_ENABLED = false;
        public static final boolean SHOW_ADDRESS_MAP = false;
        public static final boolean LOCK_SUPPORT_ENABLED = false;
        public static final boolean ENABLE_SHARED_VISIT = false;
        public static final int BEEP_VOICE_ALARM = 10;
        public static final int BEEP_TECHNICAL_ALARM = 10;
        public static final boolean ENABLE_ALARM_RFID = false;
        public static final boolean CALL_FINISH_CONFIRMATION_ENABLED = false;
        public static final int CALL_ASSIGNMENT_TIMEOUT = 60;
        public static final boolean ENABLE_MAIL_LOG = false;
        public static final boolean EXCEPTION_NOTES = false;
        public static final boolean CHANGE_ALARM_SIGNAL = false;
        public static final boolean ALARM_REJECT_BUTTON_ENABLED = true;
        public static final String ENABLE_SHOW_TRAVEL_TIME = "1";
        public static final String ENABLE_SHOW_VISIT_TIME = "1";
        public static final int INCOMING_CALL_TIMEOUT = 40;
        public static final int MONITOR_REMINDER_TIMEOUT = 30;
        public static final int LSS_GRACE_PERIOD = 0;
        public static final boolean AUTO_RESTART_ENABLED = true;
        public static final int BEACON_BATTERY_SCAN_INTERVAL = 23;
    }

    public int getTimeToStoreFinishedVisits() {
        return mPreferences.getInt("timeToStoreFinishedVisits", DefaultSettings.TIME_TO_STORE_FINISHED_VISITS);
    }

    public void saveDm80ApiVersion(int dm80ApiVersion) {
        edit("DM80_API_VERSION", dm80ApiVersion);
    }

    public int getDm80ApiVersion() {
        return mPreferences.getInt("DM80_API_VERSION", 0);
    }

    /**
     * Mirror of setSession: each field is read back through its getter, so absent keys come out as
     * their defaults. Departments and external app configurations are not filled in.
     */
    public LoginReceivedData getLoginReceivedData() {
        LoginReceivedData loginReceivedData = new LoginReceivedData();
        loginReceivedData.personnelName = getName();
        loginReceivedData.personnelID = getPersonnelId();
        loginReceivedData.timeToStoreFinishedVisits = getTimeToStoreFinishedVisits();
        loginReceivedData.requiredAppUrlAndroid = getRequiredAppUrl();
        loginReceivedData.requiredAppVersionAndroid = getRequiredAppVersion();
        loginReceivedData.keyLockTimeout = getKeyLockTimeout();
        loginReceivedData.pinCodeEnabled = isPinCodeEnabled();
        loginReceivedData.lssGracePeriod = getLssGracePeriod();
        loginReceivedData.authorization = getRestAuthenticationToken();
        loginReceivedData.timeZone = getTimeZone();
        loginReceivedData.tesVersion = getTesVersion();
        // Copies the stored feature sets into fresh lists, so changing the returned object does
        // not touch the sets read from preferences.
        loginReceivedData.features = new ArrayList<>();
        loginReceivedData.features.addAll(getEnabledTesFeatures());
        loginReceivedData.autoUpgrade = isAutoUpgradeEnabled();
        loginReceivedData.dm80Only = isDm80Only();
        loginReceivedData.beaconBatteryScanInterval = getBeaconBatteryScanInterval();

        loginReceivedData.dm80 = new DM80Settings();
        loginReceivedData.dm80.version = getDm80Version();
        loginReceivedData.dm80.features = new ArrayList<>();
        loginReceivedData.dm80.features.addAll(getEnabledDm80Features());
        loginReceivedData.monitorReminderTimeout = getMonitorReminderTimeout();
        loginReceivedData.presenceReminderDuration = getPresenceReminderDuration();
        loginReceivedData.presenceReminderFrequency = getPresenceReminderFrequency();
        loginReceivedData.ackPresenceReminderFrequency = getAckPresenceReminderFrequency();
        loginReceivedData.remainingPasswordDays = getRemainingPasswordDays();
        loginReceivedData.keepAliveInterval = getKeepAliveInterval();
        loginReceivedData.plannedVisitReminderDelayMinutes = getPlannedVisitReminderDelayMinutes();
        loginReceivedData.plannedVisitReminderCheckIntervalMinutes = getPlannedVisitReminderCheckIntervalMinutes();
        loginReceivedData.signAlarmRfid = isSignAlarmRfid();
        loginReceivedData.appParameters = getAppParameters();
        loginReceivedData.nationalId = getNatianalId();
        loginReceivedData.employeeId = getEmployeeId();

        return loginReceivedData;
    }

    /**
     * Always returns exactly two parameters; with nothing stored both values are "1".
     */
    private List<AppParameters> getAppParameters() {
        List<AppParameters> parameters = new ArrayList<>();
        // An unset key yields "1", the same value showPlannedVisitTime treats as enabled.
        parameters.add(new AppParameters(SHOW_PLANNED_VISIT_TIME, mPreferences.getString(SHOW_PLANNED_VISIT_TIME, DefaultSettings.ENABLE_SHOW_VISIT_TIME)));
        parameters.add(new AppParameters(SHOW_TRAVEL_TIME, mPreferences.getString(SHOW_TRAVEL_TIME, DefaultSettings.ENABLE_SHOW_TRAVEL_TIME)));
        return parameters;
    }


    @Deprecated
    public boolean isLockSupportEnabled() {
        return mPreferences.getBoolean("lockSupportEnabled", DefaultSettings.LOCK_SUPPORT_ENABLED);
    }

    public String getRequiredAppUrl() {
        return mPreferences.getString("requiredAppUrl", DefaultSettings.REQUIRED_APPURL);
    }

    public String getRequiredAppVersion() {
        return mPreferences.getString("requiredAppVersion", DefaultSettings.REQUIRED_APPVERSION);
    }

    public boolean isLockMessageEnabled() {
        return mPreferences.getBoolean("lockMessageEnabled", DefaultSettings.LOCK_MESSAGE_ENABLED);
    }

    public boolean isVisitExpectedEndTime() {
        return mPreferences.getBoolean("visitExpectedEndTime", DefaultSettings.EXPECTED_END_TIME);
    }

    public int getKeyLockTimeout() {
        return mPreferences.getInt("keyLockTimeout", DefaultSettings.KEYLOCK_TIMEOUT);
    }

    public boolean isPinCodeEnabled() {
        return mPreferences.getBoolean("pinCodeEnabled", DefaultSettings.PIN_CODE_ENABLED);
    }

    public boolean isAutoUpgradeEnabled() {
        return mPreferences.getBoolean("autoUpgrade", DefaultSettings.AUTO_UPGRADE_ENABLED);
    }

    public int isVisitStartClickMode() {
        return mPreferences.getInt("visitStartClickMode", DefaultSettings.VISIT_START_CLICK);
    }

    public boolean isShowAddressInMap() {
        return mPreferences.getBoolean("showAddressInMap", DefaultSettings.SHOW_ADDRESS_MAP);
    }

    public boolean isEnableSharedVisit() {
        return mPreferences.getBoolean("enableSharedVisit", DefaultSettings.ENABLE_SHARED_VISIT);
    }

    public int beepVoiceAlarm() {
        return mPreferences.getInt("beepVoiceAlarm", DefaultSettings.BEEP_VOICE_ALARM);
    }

    public int beepTechAlarm() {
        return mPreferences.getInt("beepTechnicalAlarm", DefaultSettings.BEEP_TECHNICAL_ALARM);
    }

    public String getExceptionDescription() {
        return getStringOrEmpty("exceptionDescription");
    }

    public boolean isSignAlarmRfid() {
        return mPreferences.getBoolean("signAlarmRfid", DefaultSettings.ENABLE_ALARM_RFID);
    }

    public boolean showTravelTime() {
        // Only the exact string "1" counts as enabled; any other stored value such as "0" or
        // "true" hides travel time.
        return mPreferences.getString(SHOW_TRAVEL_TIME, DefaultSettings.ENABLE_SHOW_TRAVEL_TIME).equals("1");
    }

    public boolean showPlannedVisitTime() {
        return mPreferences.getString(SHOW_PLANNED_VISIT_TIME, DefaultSettings.ENABLE_SHOW_VISIT_TIME).equals("1");
    }

    public int getMonitorReminderTimeout() {
        return mPreferences.getInt("monitorReminderTimeout", DefaultSettings.MONITOR_REMINDER_TIMEOUT);
    }

    public boolean isChangeAlarmSignal() {
        return mPreferences.getBoolean("changeAlarmSignal", DefaultSettings.CHANGE_ALARM_SIGNAL);
    }

    public boolean isAlarmRejectButtonEnabled() {
        return mPreferences.getBoolean("alarmRejectButtonEnabled", DefaultSettings.ALARM_REJECT_BUTTON_ENABLED);
    }

    public int getLssGracePeriod() {
        return mPreferences.getInt("lssGracePeriod", DefaultSettings.LSS_GRACE_PERIOD);
    }

    public String getTimeZone() {
        // Null when the login response carried no time zone.
        return mPreferences.getString("timezone", null);
    }

    @Deprecated
    public boolean isStartVisitMobilarmMode() {
        return mPreferences.getBoolean("startVisitMobilarmMode", false);
    }

    public boolean isAutoRestartEnabled() {
        return mPreferences.getBoolean("autoRestartEnabled", DefaultSettings.AUTO_RESTART_ENABLED);
    }

    public int getIncomingCallTimeoutSecs() {
        return mPreferences.getInt("incomingCallTimeoutSecs", DefaultSettings.INCOMING_CALL_TIMEOUT);
    }

    public Set<String> getDisabledDm80Features() {
        return getStringSet("disabled_dm80_features");
    }

    public String getRestAuthenticationToken() {
        return mPreferences.getString("restAuthenticationToken", null);
    }

    public Set<String> getEnabledDm80Features() {
        return getStringSet("enabled_dm80_features");
    }

    public Set<String> getEnabledTesFeatures() {
        return getStringSet("enabled_tes_features");
    }

    public List<ExternalAppConfiguration> getExternalAppConfigurations() {
        // The stored text is JSON written by setSession from the response's
        // externalAppConfigurations.
        String configurations = getStringOrEmpty(EXTERNAL_APP_CONFIGURATIONS);

        // The anonymous TypeToken subclass keeps the generic List<ExternalAppConfiguration> type
        // so Gson can build typed elements.
        Type type = new TypeToken<List<ExternalAppConfiguration>>() {
        }.getType();

        return new Gson().fromJson(configurations, type);
    }

    /**
     * Writes every field of a login response into the preference file through one editor and a
     * single apply() at the end. Response fields go through the inherited null-aware writers; the
     * departments list is iterated directly and so must not be null.
     */
    protected void setSession(LoginReceivedData loginReceivedData) {
        SharedPreferences.Editor e = mPreferences.edit();

        e.putString("NAME", loginReceivedData.personnelName);
        e.putString("PERSONNEL_ID", loginReceivedData.personnelID);
        e.putString(NATIONAL_ID, loginReceivedData.nationalId);
        e.putString(EMPLOYEE_ID, loginReceivedData.employeeId);
        nullInt(e, "timeToStoreFinishedVisits", loginReceivedData.timeToStoreFinishedVisits);
        nullString(e, "requiredAppUrl", loginReceivedData.requiredAppUrlAndroid);
        nullString(e, "requiredAppVersion", loginReceivedData.requiredAppVersionAndroid);
        nullInt(e, "keyLockTimeout", loginReceivedData.keyLockTimeout);
        nullBoolean(e, "pinCodeEnabled", loginReceivedData.pinCodeEnabled);
        nullInt(e, "lssGracePeriod", loginReceivedData.lssGracePeriod);
        nullString(e, "restAuthenticationToken", loginReceivedData.authorization);
        nullString(e, "timezone", loginReceivedData.timeZone);
        nullString(e, "tesVersion", loginReceivedData.tesVersion);
        // Always written, even when the response has no features: createFeatureSet turns a null
        // list into an empty set.
        e.putStringSet("enabled_tes_features", createFeatureSet(loginReceivedData.features));
        nullBoolean(e, "autoUpgrade", loginReceivedData.autoUpgrade);
        nullBoolean(e, "dm80Only", loginReceivedData.dm80Only);
        nullInt(e, BEACON_BATTERY_SCAN_INTERVAL_KEY, loginReceivedData.beaconBatteryScanInterval);
        nullInt(e, "remainingPasswordDays", loginReceivedData.remainingPasswordDays);

        // Each parameter becomes its own key, e.g. a parameter named "ShowTravelTime" with value
        // "0" makes showTravelTime() return false.
        if (loginReceivedData.appParameters != null)
            for (AppParameters appParameter : loginReceivedData.appParameters) {
                nullString(e, appParameter.name, appParameter.value);
            }
        // Serialized to JSON so getExternalAppConfigurations can parse the list back.
        nullString(e, EXTERNAL_APP_CONFIGURATIONS, new Gson().toJson(loginReceivedData.externalAppConfigurations));

        // Monitor timeout, reminder intervals, keep-alive and RFID signing are only stored when a
        // dm80 block exists, even though most of them are top-level response fields.
        if (loginReceivedData.dm80 != null) {
            nullString(e, "dm80Version", loginReceivedData.dm80.version);
            e.putStringSet("enabled_dm80_features", createFeatureSet(loginReceivedData.dm80.features));
            nullInt(e, "monitorReminderTimeout", loginReceivedData.monitorReminderTimeout);
            nullIntOrZero(e, "presenceReminderDuration", loginReceivedData.presenceReminderDuration);
            nullIntOrZero(e, "presenceReminderFrequency", loginReceivedData.presenceReminderFrequency);
            nullIntOrZero(e, "ackPresenceReminderFrequency", loginReceivedData.ackPresenceReminderFrequency);
            nullIntOrZero(e, "keepAliveInterval", loginReceivedData.keepAliveInterval);
            nullIntOrZero(e, "plannedVisitReminderDelayMinutes", loginReceivedData.plannedVisitReminderDelayMinutes);
            nullIntOrZero(e, "plannedVisitReminderCheckIntervalMinutes", loginReceivedData.plannedVisitReminderCheckIntervalMinutes);
            nullBoolean(e, "signAlarmRfid", loginReceivedData.signAlarmRfid);
        }

        Set<ModuleType> setOfModuleType = new HashSet<>();
        // NightRest is removed from each department's module list, which also changes the
        // passed-in response object, so it never appears in ALL_MODULES.
        for (DepartmentReceivedData dept : loginReceivedData.departments) {
            if (dept.modules.contains(ModuleType.NightRest))
                dept.modules.remove(ModuleType.NightRest);
            setOfModuleType.addAll(dept.modules);
        }

        Set<String> moduleStringSet = new HashSet<>();

        // Null entries are skipped; the rest are stored by enum name, so e.g. modules {A, B} in
        // one department and {B, C} in another give {A, B, C}.
        for (ModuleType moduleType : setOfModuleType) {
            if (moduleType != null)
                moduleStringSet.add(moduleType.name());
        }

        e.putStringSet("ALL_MODULES", moduleStringSet);                          //Session contain All the modules that one user has in various departments

        e.putBoolean("HAS_SESSION", true);
        e.apply();
    }

    /**
     * Returns an empty sorted set for a null list, so callers always get a set to store.
     */
    private Set<String> createFeatureSet(List<String> incomingFeatures) {
        Set<String> features = new TreeSet<>();

        if (incomingFeatures != null) {
            features.addAll(incomingFeatures);
        }

        return features;
    }

    /**
     * Reads the current disabled set, adds the feature's string form if it is missing, and writes
     * the whole set back.
     */
    public void addToDisabledFeatures(Dm80Feature feature) {
        SharedPreferences.Editor e = mPreferences.edit();
        Set<String> features = getDisabledDm80Features();

        if (!features.contains(feature.toString())) {
            features.add(feature.toString());
        }

        e.putStringSet("disabled_dm80_features", features);
        e.apply();
    }

    /**
     * The reverse of addToDisabledFeatures: removes the feature's string form if present and
     * writes the set back.
     */
    public void removeFromDisabledFeatures(Dm80Feature feature) {
        SharedPreferences.Editor e = mPreferences.edit();
        Set<String> features = getDisabledDm80Features();

        if (features.contains(feature.toString())) {
            features.remove(feature.toString());
        }

        e.putStringSet("disabled_dm80_features", features);
        e.apply();
    }


    public String getName() {
        return getStringOrEmpty("NAME");
    }

    public boolean isOnlyModule(se.dravavia.android.network.incoming.responses.login.Module module) {
        Set<String> modules = getModules();

        // True only when exactly one module is active and it is the given one; an empty set or two
        // modules give false.
        return modules.size() == 1 && modules.contains(module.toString());
    }

    public int getBeaconBatteryScanInterval() {
        return mPreferences.getInt(BEACON_BATTERY_SCAN_INTERVAL_KEY, DefaultSettings.BEACON_BATTERY_SCAN_INTERVAL);
    }

    public String getTesVersion() {
        return mPreferences.getString("tesVersion", null);
    }

    public String getDm80Version() {
        return mPreferences.getString("dm80Version", null);
    }

    public boolean isDm80Only() {
        return mPreferences.getBoolean("dm80Only", false);
    }

    /**
     * Only these two keys change; beepVoiceAlarm and beepTechAlarm read them with a default of 10.
     */
    public void setBeepCount(RegisterDepartmentDto data) {
        SharedPreferences.Editor e = mPreferences.edit();
        nullInt(e, "beepVoiceAlarm", data.beepVoiceAlarm);
        nullInt(e, "beepTechnicalAlarm", data.beepTechAlarm);
        e.apply();
    }

    public void setIsUndoVisitEndPointImplemented(boolean isImplemented) {
        SharedPreferences.Editor e = mPreferences.edit();
        // The primitive is boxed, so a value is always passed to nullBoolean.
        nullBoolean(e, "IsUndoVisitEndPointImplemented", isImplemented);
        e.apply();
    }

    public int getRemainingPasswordDays() {
        // -2 is returned when the response never reported remaining password days.
        return this.mPreferences.getInt("remainingPasswordDays", -2);
    }

    public void updatePassword(String newPass) {
        // A null password leaves the stored hash unchanged; otherwise it is replaced by the hash
        // of the new password.
        if (newPass != null)
            edit("PASSWORD_HASH", CryptoUtil.passwordHash(newPass));
    }
    //#endregion

    //#region Lock Screen

    /**
     * Determine if the app should lock based on the time since last activity and whether the PIN code
     * lock is enabled.
     */
    public boolean shouldLock() {
        // Locking needs the PIN code option, recorded activity, and either a clock that reads
        // earlier than the last activity or an elapsed time past the timeout.
        boolean screenLockEnabled = this.isPinCodeEnabled();
        boolean hasBeenActive = this.getLastActivity() > 0;
        // Covers the device clock being set back: the elapsed time would be negative and would
        // never pass the timeout, so this case locks on its own.
        boolean unTrustyTime = System.currentTimeMillis() < this.getLastActivity();
        // The timeout is in seconds and converted to milliseconds; with the default 30, 45000 ms
        // since the last activity exceeds 30000 and locks.
        boolean hasTimedOut = System.currentTimeMillis() - this.getLastActivity() > this.getKeyLockTimeout() * 1000;

        return screenLockEnabled && hasBeenActive && (unTrustyTime || hasTimedOut);
    }
    //#endregion

    @Override
    public void clear() {
        super.clear();
        // Runs after the base class clears the file, so ErrorReporter picks up the emptied session
        // values.
        ErrorReporter.updateFromSession(this);
    }
}
