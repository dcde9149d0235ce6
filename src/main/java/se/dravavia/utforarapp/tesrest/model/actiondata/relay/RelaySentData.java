package se.dravavia.utforarapp.tesrest.model.actiondata.relay;

import java.util.Date;

/**
 * A recorded relay message; data is the Base64 of the recording.
 */
public class RelaySentData
{
	public String data;
	public String mimeType;
	public String personId;
	public Date   created;

	public RelaySentData ( String data, String mimeType, String personId, Date created )
	{
		this.data = data;
		this.mimeType = mimeType;
		this.personId = personId;
		this.created = created;
	}
}
