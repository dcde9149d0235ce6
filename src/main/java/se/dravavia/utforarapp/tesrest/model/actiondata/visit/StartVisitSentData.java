/*
 * Body for starting a visit: the visit id, its name, the persons, the planned actions, and the
 * start time and verification.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.visit;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;

public class StartVisitSentData
{
	/**
	 * UndoAction reads this id for the call while also sending the whole object as the body.
	 */
	public String          visitID;
	public String          name;
	public List<String>    personIds;
	public List<ActionDto> actions;
	public Date            startTime;
	public String          startVerification;

	public StartVisitSentData ( String visitID, String name, List<String> personIds, List<ActionDto> actions,
	                            Date startTime, String startVerification )
	{
		this.visitID = visitID;
		this.name = name;
		this.personIds = personIds;
		this.actions = actions;
		this.startTime = startTime;
		this.startVerification = startVerification;
	}
}
