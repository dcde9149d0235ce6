/*
 * Body for a visit that ends without being done. The end-of-visit fields are filled by
 * EndVisitSentData and its parent, and exceptionId names the reason.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.visit;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;

/**
 * A cancelled or rejected visit: the end data plus the exception (reason) id.
 */
public class NonFinishedVisitSentData extends EndVisitSentData
{
	public String exceptionId;

	public NonFinishedVisitSentData ( String visitID, String name, List<String> personIds, List<ActionDto> actions,
	                                  Date startTime, String startVerification, Date stopTime,
	                                  String stopVerification, boolean timeChanged, String exceptionId )
	{
		// Passes nine arguments up in EndVisitSentData's order; only exceptionId is set in this
		// class.
		super ( visitID, name, personIds, actions, startTime, startVerification, stopTime, stopVerification,
		        timeChanged );
		this.exceptionId = exceptionId;
	}
}
