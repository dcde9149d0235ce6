package se.dravavia.utforarapp.tesrest.model.actiondata.relay;

import java.util.Date;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

/**
 * Acknowledges a listened relay. The relay id goes in the path, so it is only persisted.
 */
public class RelayAckSentData
{
	@PersistOnly public long relayId;
	public              Date time;

	public RelayAckSentData ( long relayId, Date time )
	{
		this.relayId = relayId;
		this.time = time;
	}
}
