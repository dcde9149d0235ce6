package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

public class LoginReceivedData implements Serializable
{
	public static final String STATUS_OK = "OK";                    // Login OK
	/**
	 * Its wire value is should_change, unlike the CamelCase values around it, so always compare
	 * against the constant.
	 */
	public static final String PASSWORD_WILL_EXPAIR = "should_change"; // Password will expair
	public static final String PASSWORD_GOT_EXPAIRED = "PasswordExpired"; // Password has expaired, login is denied
	public static final String BAD_CREDENTIALS = "BadCredentials";  // Bad credentials, login is denied
	public static final String ACCOUNT_DISABLED = "AccountDisabled";// Account is disabled, default message .
	public static final String NO_PERMISSIONS = "NoPermissions"; // No permissions, default message.
	public static final String VERSION_OUTDATED = "OutdatedVersion";// Version conflict, default message.
	public static final String BAD_PHONE_NBR = "PhoneBlocked";            // Phone is blocked, default message.
	public static final String UNKNOWN = "Unknown";                 // Some other kind of problem
	/**
	 * The ERROR variants are the plain two-factor values with a TwoFactor_ prefix, e.g.
	 * TwoFactor_Sms versus Sms.
	 */
	public static final String TWO_FACTOR_ERROR_SMS = "TwoFactor_Sms";
	public static final String TWO_FACTOR_ERROR_RFID = "TwoFactor_Rfid";
	public static final String TWO_FACTOR_ERROR_YubiKey = "TwoFactor_Yubico";
	/**
	 * These plain values are the strings LoginSentData.twoFactorType takes, such as Sms and Rfid.
	 */
	public static final String TWO_FACTOR_SMS = "Sms";
	public static final String TWO_FACTOR_RFID = "Rfid";
	public static final String TWO_FACTOR_YubiKey = "Yubico";
	public static final String TWO_FACTOR_NONE = "None";

	static final long serialVersionUID = 1;

	public String  status;
	/**
	 * Integer, so it is null when missing. FederatedLoginData copies it as an Integer.
	 */
	public Integer remainingPasswordDays;

	public String  authorization;
	public String  personnelID;
	public String  personnelName;
	public int     keyLockTimeout;
	public boolean pinCodeEnabled;
	public int     timeToStoreFinishedVisits;
	public int     lssGracePeriod;
	public boolean autoUpgrade;
	public String requiredAppVersionAndroid;
	/**
	 * requiredDm80AppVersionAndroid, dm80Only, dm80uuid and dm80 are not copied by
	 * FederatedLoginData.setReceivedData.
	 */
	public String requiredDm80AppVersionAndroid;
	public String requiredAppUrlAndroid;
	public boolean dm80Only;
	public String dm80uuid;

	public String tesVersion;
	public String timeZone;
	public List<String>             features;
	public List<DepartmentReceivedData> departments;
	public List<AppParameters>          appParameters;
	public List<ExternalAppConfiguration> externalAppConfigurations;

	/**
	 * These reminder and interval fields are ints, so any missing from the reply stay 0.
	 */
	public int     presenceReminderFrequency;
	public int     presenceReminderDuration;
	public boolean signAlarmRfid;
	public int     monitorReminderTimeout;

	/** Reminder delay sent by TES. */
	public int plannedVisitReminderDelayMinutes;

	/** Interval in which we check for + show reminders. */
	public int plannedVisitReminderCheckIntervalMinutes;

	public String twoFactorType;
	public int    beaconBatteryScanInterval;
	public int keepAliveInterval;

	public String userName; // The login name as returned by the server
	public String employeeId; // The employee id as returned by the server
	public String nationalId; // The national id as returned by the server
	public DM80Settings dm80;
	public int ackPresenceReminderFrequency;

}
