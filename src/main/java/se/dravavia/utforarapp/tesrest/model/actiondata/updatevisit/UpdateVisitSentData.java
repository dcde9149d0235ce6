/*
 * Body for editing a visit: its id, name, status, persons, times, exception and actions.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.updatevisit;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;

/**
 * Edited visit. No constructor; the fields are set directly.
 */
public class UpdateVisitSentData
{
	/**
	 * UpdateVisitAction also takes this id for the call, so it must be set before the action runs;
	 * a null id is passed on as is.
	 */
	public String          id;
	public String          name;
	public VisitStatusType status;
	public List<String>    personIds;
	public Date            startTime;
	public Date            stopTime;
	public String          exceptionId;
	public String          exceptionText;
	public List<ActionDto> actions;
}
