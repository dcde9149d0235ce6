package se.dravavia.utforarapp.tesrest.model.actiondata.services;

public class ServiceDto
{
	public String  id;
	public String  name;
	public String  type;
	public String  subType;
	public boolean autoJournal;
	public boolean fixedTime;
	/** Boxed, so it is null when absent; RestMapper stores null as 0 */
	public Integer itemCount;
	/** Minutes as text; only the part before the first , ; . : or * is used */
	public String  defaultTime;
}
