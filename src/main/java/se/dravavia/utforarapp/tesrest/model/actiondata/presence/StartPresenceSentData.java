/*
 * Body for starting a presence at a person. It holds who is visited, who is present with their
 * name and phone, the start time and verification, and the alarm code and presence name.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.presence;

import java.util.Date;

public class StartPresenceSentData
{
	public String personId;
	public String personnelId;
	public Date   startTime;
	public String startVerification;
	public String alarmCode;
	/** Presence GUID, or the alarm id for a presence within an alarm */
	public String identifier;
	public String personnelName;
	public String phoneNumber;
	public String presenceName;

	/**
	 * Sets every field in parameter order. StopPresenceSentData passes its first nine arguments
	 * straight through to this constructor, so the two orders must match.
	 */
	public StartPresenceSentData ( String personId, String personnelId, Date startTime, String startVerification,
	                               String alarmCode, String identifier, String personnelName, String phoneNumber,
	                               String presenceName )
	{
		this.personId = personId;
		this.personnelId = personnelId;
		this.startTime = startTime;
		this.startVerification = startVerification;
		this.alarmCode = alarmCode;
		this.identifier = identifier;
		this.personnelName = personnelName;
		this.phoneNumber = phoneNumber;
		this.presenceName = presenceName;
	}
}
