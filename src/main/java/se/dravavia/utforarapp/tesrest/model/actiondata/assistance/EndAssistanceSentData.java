/*
 * Request body for ending an assistance. It extends the start payload with a stop time, a stop
 * verification and a list of work times, so one object carries both the start and the stop of the
 * assistance.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.assistance;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.WorkTimeDto;

public class EndAssistanceSentData extends StartAssistanceSentData
{
	public Date          stopTime;
	public String        stopVerification;
	public List<WorkTimeDto> workTimes;

	public EndAssistanceSentData ( String personId, Date startTime, String startVerification, Date stopTime,
	                               String stopVerification, boolean timeChanged, List<WorkTimeDto> workTimes )
	{
		super ( personId, startTime, startVerification, timeChanged );
		this.stopTime = stopTime;
		this.stopVerification = stopVerification;
		this.workTimes = workTimes;
	}
}
