/*
 * One action within a history visit, with its service type, count, done flag and an int time.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.gethistory;

public class PerformedActionReceivedData
{
	public String  actionID;
	public String  serviceTypeID;
	public String  serviceTypeName;
	public int     count;
	public boolean done;
	public int     time;
}
