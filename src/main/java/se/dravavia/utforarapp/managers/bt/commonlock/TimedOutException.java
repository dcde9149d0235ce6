/*
 * Lock error with code 135; getMessage stamps the time at which it is called, not the time of the
 * throw.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.util.Calendar;

public class TimedOutException extends LockException {

	private static final long serialVersionUID = 1L;

	public TimedOutException() {
		super(135);
	}

	public String getMessage() {
		return "Timed out at " + Calendar.getInstance().getTime().toString();
	}
}
