/*
 * Request body asking for a temporary key for one device address at a given lock time.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.gettemporarykey;

import java.util.Date;

public class TemporaryKeySentData
{
	public String deviceAddress;
	public Date   lockTime;
}
