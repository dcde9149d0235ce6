/*
 * Request body reporting one lock event, with battery, current-draw and temperature readings, the
 * person, and the result. The constructor sets every field.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.lock;

import java.util.Date;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

public class LockEventSentData
{
	/**
	 * The boxed Short and Integer fields can be null when a value is absent, while the primitive
	 * int and short fields always hold a number and default to zero.
	 */
	public Short   batteryCode;
	public int     batteryStatus;
	public Integer currentDraw;
	@PersistOnly public   String  deviceAddress;
	public short   lockEvent;
	public Date    lockTime;
	public String  personId;
	public short   result;
	public Short   resultCode;
	public Integer temperature;

	public LockEventSentData(
			Short batteryCode, int batteryStatus, Integer currentDraw, String deviceAddress,
			short lockEvent, Date lockTime, String personId,
			short result, Short resultCode, Integer temperature )
	{
		this.batteryCode = batteryCode;
		this.batteryStatus = batteryStatus;
		this.currentDraw = currentDraw;
		this.deviceAddress = deviceAddress;
		this.lockEvent = lockEvent;
		this.lockTime = lockTime;
		this.personId = personId;
		this.result = result;
		this.resultCode = resultCode;
		this.temperature = temperature;
	}
}
