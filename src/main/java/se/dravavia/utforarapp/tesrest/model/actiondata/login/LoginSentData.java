package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;

/**
 * Login request body with no constructor. Every field starts null and is set directly.
 * Serializable because FederatedLoginData, itself Serializable, holds one.
 */
public class LoginSentData implements Serializable
{
	static final long serialVersionUID = 1;

	public String username;
	public String password;
	public String securityCode;
	public String twoFactorType; // Sms, Rfid; null if login without Two Factor
	public String twoFactor;     // Security code, rfid code; null if login without Two Factor
	public String deviceId;
	public String appType;
	public String manufacturer;
	public String phoneModel;
	public String phoneName;
	public String osVersion;
	public String simCardOperator;
	public String imsi;
	public String phoneNumber;
}
