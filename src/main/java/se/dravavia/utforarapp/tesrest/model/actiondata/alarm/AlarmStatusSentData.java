package se.dravavia.utforarapp.tesrest.model.actiondata.alarm;

import java.util.Date;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

/**
 * Body of accept, reject, ack and call ended.
 */
public class AlarmStatusSentData
{
	public String personnelId;
	public String phoneNumber;
	public Date   time;
	public String name;

	/**
	 * Set by the actions; kept with the persisted action for routing, never sent in the body.
	 */
	@PersistOnly public String alarmId;
	@PersistOnly public String dm80uuid;

	public AlarmStatusSentData ( String personnelId, String phoneNumber, Date time, String name )
	{
		this.personnelId = personnelId;
		this.phoneNumber = phoneNumber;
		this.time = time;
		this.name = name;
	}
}
