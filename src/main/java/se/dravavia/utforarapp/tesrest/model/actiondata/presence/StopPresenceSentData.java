/*
 * Body for stopping a presence. The super constructor fills the start fields, then the stop time,
 * stop verification and reason are set here.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.presence;

import java.util.Date;

/**
 * Stop half of a presence report; it repeats the start fields.
 */
public class StopPresenceSentData extends StartPresenceSentData
{
	public Date   stopTime;
	public String stopVerification;
	public String reason;

	public StopPresenceSentData ( String personId, String personnelId, Date startTime, String startVerification,
	                              String alarmCode, String identifier, String personnelName, String phoneNumber,
	                              String presenceName, Date stopTime, String stopVerification, String reason )
	{
		// The nine start arguments go up in the order StartPresenceSentData expects. Swapping two
		// of the String arguments would still compile but would send the wrong data.
		super ( personId, personnelId, startTime, startVerification, alarmCode, identifier, personnelName,
		        phoneNumber, presenceName );
		this.stopTime = stopTime;
		this.stopVerification = stopVerification;
		this.reason = reason;
	}
}
