/*
 * Reply to an approve request, holding one entry per visit with its approval result.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.approve;

import java.util.List;

public class ApproveVisitReceivedData
{
	public List<ApproveVisitVisitsReceivedData> visits;
}
