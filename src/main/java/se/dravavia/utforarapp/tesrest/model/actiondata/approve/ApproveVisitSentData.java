/*
 * Request to approve visits: who approves, when, and the ids of the visits, all set by the
 * constructor.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.approve;

import java.util.Date;
import java.util.List;

public class ApproveVisitSentData
{
	public String       personnelId;
	public Date         time;
	public List<String> visitIds;

	public ApproveVisitSentData ( String personnelId, Date time, List<String> visitIds )
	{
		this.personnelId = personnelId;
		this.time = time;
		this.visitIds = visitIds;
	}
}
