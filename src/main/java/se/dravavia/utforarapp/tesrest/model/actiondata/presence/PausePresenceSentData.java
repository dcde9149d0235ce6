package se.dravavia.utforarapp.tesrest.model.actiondata.presence;

/**
 * Pauses or resumes the presence with the given identifier.
 */
public class PausePresenceSentData
{
	public String  identifier;
	public boolean pause;

	public PausePresenceSentData ( String identifier, boolean pause )
	{
		this.identifier = identifier;
		this.pause = pause;
	}
}
