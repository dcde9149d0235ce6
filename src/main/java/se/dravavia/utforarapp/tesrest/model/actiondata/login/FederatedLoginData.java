/*
 * Pairs the request sent for a federated login with a reduced copy of the reply. setReceivedData
 * builds a new FederatedLoginReceivedData and copies seventeen fields into it from a
 * LoginReceivedData. Fields such as externalAppConfigurations, dm80 and twoFactorType are left
 * out.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;

public class FederatedLoginData implements Serializable
{
	static final long               serialVersionUID = 1;

	public FederatedLoginReceivedData receivedData;
	public LoginSentData              sentData;

	/**
	 * Replaces any earlier receivedData. A null argument throws NullPointerException at the first
	 * field read, after receivedData has already been set to a fresh, empty object.
	 */
	public void setReceivedData ( LoginReceivedData federatedLoginData )
	{
		receivedData = new FederatedLoginReceivedData();
		receivedData.status = federatedLoginData.status;
		receivedData.remainingPasswordDays = federatedLoginData.remainingPasswordDays;
		receivedData.authorization = federatedLoginData.authorization;
		receivedData.personnelID = federatedLoginData.personnelID;
		receivedData.personnelName = federatedLoginData.personnelName;
		receivedData.keyLockTimeout = federatedLoginData.keyLockTimeout;
		receivedData.pinCodeEnabled = federatedLoginData.pinCodeEnabled;
		receivedData.timeToStoreFinishedVisits = federatedLoginData.timeToStoreFinishedVisits;
		receivedData.lssGracePeriod = federatedLoginData.lssGracePeriod;
		receivedData.timeZone = federatedLoginData.timeZone;
		// The features, departments and appParameters lists are assigned by reference, so a change
		// to them shows up in both objects.
		receivedData.features = federatedLoginData.features;
		receivedData.departments = federatedLoginData.departments;
		receivedData.appParameters = federatedLoginData.appParameters;
		receivedData.autoUpgrade = federatedLoginData.autoUpgrade;
		receivedData.requiredAppUrlAndroid = federatedLoginData.requiredAppUrlAndroid;
		receivedData.requiredAppVersionAndroid = federatedLoginData.requiredAppVersionAndroid;
		receivedData.tesVersion = federatedLoginData.tesVersion;
	}
}
