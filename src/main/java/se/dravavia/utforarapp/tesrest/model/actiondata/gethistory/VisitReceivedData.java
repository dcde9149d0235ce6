/*
 * One visit in the history reply. Planned times are strings while actual times are Dates, and it
 * also holds a VisitStatusType status, the performed actions, and locked and approved flags.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.gethistory;

import java.util.Date;
import java.util.List;

public class VisitReceivedData
{
	public String  id;
	public String  name;
	public String  personName;
	/**
	 * Planned times stay raw strings, while the actual times below are parsed as Dates.
	 */
	public String  plannedStartTime;
	public String  plannedStopTime;
	public Date    actualStartTime;
	public Date    actualStopTime;
	public String  note;
	public VisitStatusType status;
	public List<PerformedActionReceivedData> actions;
	public String  personId;
	public String  departmentId;
	public String  exceptionId;
	public String  exceptionText;
	public boolean locked;
	public boolean approved;
}
