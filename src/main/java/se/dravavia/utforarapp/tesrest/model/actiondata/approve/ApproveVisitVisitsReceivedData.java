package se.dravavia.utforarapp.tesrest.model.actiondata.approve;

/**
 * One visit of an approve reply; only visits with approved true are marked locally.
 */
public class ApproveVisitVisitsReceivedData
{
	public String  visitGuid;
	public boolean approved;
}
