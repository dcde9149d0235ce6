package se.dravavia.utforarapp.tesrest.model.actiondata.registerrfid;

public class RegisterRfidSentData
{
	/**
	 * Which of the person's two tags is registered. Sent by constant name.
	 */
	public enum RfidTagType
	{
		PRIMARY, SECONDARY
	}

	public String      personId;
	public String      tagId;
	public RfidTagType tagType;

	public RegisterRfidSentData ( String personId, String tagId, RfidTagType tagType )
	{
		this.personId = personId;
		this.tagId = tagId;
		this.tagType = tagType;
	}
}
