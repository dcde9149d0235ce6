package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are package-private, so only code in this package, such as FederatedLoginData, sets or
 * reads them directly. Serializable because FederatedLoginData, itself Serializable, holds one.
 */
public class FederatedLoginReceivedData implements Serializable
{
	static final long serialVersionUID = 1;

	String status;
	Integer remainingPasswordDays;
	String authorization;
	String personnelID;
	String personnelName;
	int keyLockTimeout;
	boolean pinCodeEnabled;
    int timeToStoreFinishedVisits;
	int lssGracePeriod;
	String timeZone;
	List<String> features;
	List<DepartmentReceivedData> departments;
	List<AppParameters> appParameters;
	boolean autoUpgrade;
	String requiredAppVersionAndroid;
	String requiredAppUrlAndroid;
	String tesVersion;
}
