/*
 * Login error reply fields: the autoUpgrade flag, the required Android app URL and version, and
 * the tesVersion string.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

public class LoginError
{
	public boolean autoUpgrade;
	public String requiredAppUrlAndroid;
	public String requiredAppVersionAndroid;
	public String tesVersion;
}
