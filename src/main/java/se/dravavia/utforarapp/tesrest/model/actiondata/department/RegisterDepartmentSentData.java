package se.dravavia.utforarapp.tesrest.model.actiondata.department;

import java.util.Date;

/**
 * Sent when a department is chosen. It pairs the department GUID with the time it was chosen.
 */
public class RegisterDepartmentSentData
{

	/** GUID of selected department */
	public String department;

	/** Time when department was selected */
	public Date selected;

	public RegisterDepartmentSentData( String department, Date selected )
	{
		this.department = department;
		this.selected = selected;
	}
}
