/*
 * Request body for starting an assistance, holding the person, the start time, a verification
 * string and a timeChanged flag. EndAssistanceSentData extends it.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.assistance;

import java.util.Date;

public class StartAssistanceSentData
{
	public String personId;
	public Date   startTime;
	public String startVerification;
	public boolean timeChanged;

	public StartAssistanceSentData ( String personId, Date startTime, String verification,
	                                 boolean timeChanged )
	{
		this.personId = personId;
		this.startTime = startTime;
		// No this. is needed here because the parameter is named verification, not
		// startVerification.
		startVerification = verification;
		this.timeChanged = timeChanged;
	}
}
