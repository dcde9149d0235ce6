/*
 * Body for ending a visit. The start fields go to StartVisitSentData, then the stop time, stop
 * verification and timeChanged flag are set here.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.visit;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;

/**
 * Stop half of a visit report; it repeats the start fields.
 */
public class EndVisitSentData extends StartVisitSentData
{
	public Date    stopTime;
	public String  stopVerification;
	public boolean timeChanged;

	public EndVisitSentData ( String visitID, String name, List<String> personIds, List<ActionDto> actions,
	                          Date startTime, String startVerification, Date stopTime, String stopVerification,
	                          boolean timeChanged )
	{
		// Passes the six start arguments up in StartVisitSentData's order.
		// NonFinishedVisitSentData in turn feeds its first nine arguments through this
		// constructor.
		super ( visitID, name, personIds, actions, startTime, startVerification );
		this.stopTime = stopTime;
		this.stopVerification = stopVerification;
		this.timeChanged = timeChanged;
	}
}
