package se.dravavia.utforarapp.tesrest.model.actiondata.note;

import java.util.Date;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

public class PostNoteSentData
{
	public String text;
	public Date   time;

	/**
	 * Set by PostNoteAction; the id goes in the path, so it is only persisted.
	 */
	@PersistOnly public String personId;

	public PostNoteSentData ( String text, Date time )
	{
		this.text = text;
		this.time = time;
	}
}
