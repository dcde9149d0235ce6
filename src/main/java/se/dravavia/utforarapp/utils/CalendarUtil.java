/*
 * Date and time helpers that build, shift, compare and format Date values, turn a past or future
 * time into a short relative label, and parse lock timestamps at a given GMT offset. All
 * formatting goes through the sdf methods. Day comparisons and Calendar arithmetic use the
 * device's default time zone.
 */
package se.dravavia.utforarapp.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import se.dravavia.utforarapp.R;

public class CalendarUtil {

	private static final String EMPTY_STRING = "";

	public static Date getTime() {
		return Calendar.getInstance().getTime();
	}

	public static String getDateString(Date date) {
		return sdf("yyyyMMdd").format(date);
	}

	public static String getFormattedDateString(Date date) {
		return sdf("dd/MM").format(date);
	}

	public static String getTimeString(Date dt) {
		return dt == null
			? EMPTY_STRING
			: sdf("HH:mm:ss").format(dt);
	}

	/**
	 * Times from today show as HH:mm, and other days as dd/MM HH:mm. Both non-null results end in
	 * a tab character.
	 */
	public static String getFormattedTime(Date dt) {
		if (dt == null) {
			return EMPTY_STRING;
		} else if (isToday(dt)) {
			return getFormatTime(dt) + "\t";
		} else {
			return sdf("dd/MM HH:mm").format(dt) + "\t";
		}
	}

	public static String getTime(Date dt) {
		return dt != null
			? sdf("HH:mm").format(dt) + "\t"
			: EMPTY_STRING;
	}

	public static String getFormatTime(Date dt) {
		return dt == null
			? EMPTY_STRING
			: sdf("HH:mm").format(dt);
	}

	public static Date addDays(Date dt, int days) {
		Date newDate = new Date();
		// Adds a fixed 86,400,000 ms per day rather than calendar days. The long cast keeps 25 or
		// more days from overflowing int arithmetic, since 25 days is 2,160,000,000 ms.
		newDate.setTime(dt.getTime() + (long) days * 1000 * 60 * 60 * 24);
		return newDate;
	}

	public static Date addSeconds(Date dt, int seconds) {
		Date newDate = new Date();
		newDate.setTime(dt.getTime() + (long) seconds * 1000);
		return newDate;
	}

	public static boolean isToday(Date someday) {
		return isSameDay(someday, Calendar.getInstance());
	}

	public static boolean isYesterday(Date someday) {
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTime(CalendarUtil.addDays(getTime(), -1));

		return isSameDay(someday, yesterday);
	}

	private static boolean isSameDay(Date d1, Calendar d2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);

		// Two dates count as the same day when their year and day of year are equal in the default
		// time zone; the time of day is ignored.
		return c1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == d2.get(Calendar.DAY_OF_YEAR);
	}

	public static boolean isSameDay(Date d1, Date d2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);

		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
				c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	public static String getRelativeTime(Date fromdate, String strNow, boolean singleRowFormatted) {
		long then = fromdate.getTime();
		Date date = new Date(then);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		Calendar now = Calendar.getInstance();
		// Counts the minutes from the given date to now, so past dates give positive values.
		// Future dates give zero or less, which show as strNow.
		int minutes = minutesBetween(calendar.getTime(), now.getTime());

		return getTimeExtraString(fromdate, strNow, then, minutes, singleRowFormatted);
	}

	private static String getTimeExtraString(Date fromdate, String strNow, long then, int minutes, boolean singleRowFormatted) {
		StringBuilder dateStr = new StringBuilder();
		int hours = minutes / 60;

		// Example: 90 seconds rounds to 2 minutes and gives "2 min". 150 minutes on the same day
		// gives "2 h", because hours are truncated. Anything of 60 minutes or more on another day
		// gets the date label.
		if (minutes <= 0) {
			dateStr.append(strNow);
		} else if (minutes < 60) {
			dateStr.append(minutes);
			dateStr.append(" min");
		} else if (DateUtils.isToday(then)) {
			dateStr.append(hours);
			dateStr.append(" h");
		} else {
            String time = getFormattedTime(fromdate);
			if (singleRowFormatted) {
                dateStr.append(time);
            }
			else{
				// The multi-row form puts date and time on separate lines, because
				// getFormattedTime separates them with a space.
				dateStr.append(time.replace(" ", "\n"));
			}
		}

		return dateStr.toString();
	}

	public static String getDateWithUnit(Date date, String strNow, boolean singleRowFormatted) {
		long then = date.getTime();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		Calendar now = Calendar.getInstance();
		// The order is the reverse of getRelativeTime: minutes run from now to the date, so future
		// dates count up and past ones show strNow.
		int minutes = minutesBetween(now.getTime(), calendar.getTime());

		return getTimeExtraString(date, strNow, then, minutes, singleRowFormatted);
    }

	/**
	 * Number of minutes from d1 to d2, rounded to the nearest minute.
	 */
	public static int minutesBetween(Date d1, Date d2) {
		// Dividing by 60000f keeps the fraction for Math.round, so 89,999 ms gives 1 and 90,000 ms
		// gives 2.
		return Math.round((d2.getTime() - d1.getTime()) / 60000f);
	}

	/**
	 * Number of minutes from d1 to d2, rounded to the nearest minute,
	 * without the whole hours.
	 */
	public static int minutesWithoutHours(Date d1, Date d2) {
		// Takes the remainder of the rounded total: 135 minutes gives 15. A negative span gives a
		// negative remainder, so -75 gives -15.
		return Math.round((d2.getTime() - d1.getTime()) / 60000f) % 60;
	}
	/**
	 * Number of full hours in the range from d1 to d2.
	 */
	public static int hoursBetween(Date d1, Date d2) {
		// Integer division truncates toward zero, so 5,399,999 ms gives 1.
		return (int)((d2.getTime() - d1.getTime()) / 3600000);
	}

	public static Date convertToDateAcceptedByLock(String date, String timeZone) throws ParseException {
		SimpleDateFormat simpleDateFormat = sdf("yyyyMMddHHmmss");
		// The offset is a whole number of hours given as text: "2" becomes GMT+2 and "-3" becomes
		// GMT-3. A non-numeric value throws NumberFormatException. Without an offset, the default
		// zone is used.
		if (timeZone != null) {
			if (Integer.parseInt(timeZone) >= 0) {
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone(String.format("GMT+%s", timeZone)));
			} else {
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone(String.format("GMT%s", timeZone)));
			}
		}
		return simpleDateFormat.parse(date);
	}

	public static Date convertToDateAcceptedByLock(String date) throws ParseException {
		return sdf("yyyyMMddHHmmss").parse(date);
	}

	/*
		Inclusive period
	 */
	public static boolean isDateWithinPeriod(Date date, Date from, Date to) {
		// Any null argument gives false, and both ends count as inside the period.
		return date != null && from != null && to != null && date.getTime() >=  from.getTime() && date.getTime() <= to.getTime();
	}

	public static boolean isDateWithinPeriodExclusive(Date date, Date from, Date to) {
		return date != null && from != null && to != null && date.getTime() > from.getTime() && date.getTime() < to.getTime();
	}

	public static String getDayAndMonthString(Date date) {
		return sdf("d MMM").format(date);
	}

	public static String getDayAndDate(Date date, Context context) {
		if (CalendarUtil.isToday(date)) {
			return context.getResources().getString(R.string.today);
		} else {
			return sdf("EEE dd/MM", Locale.getDefault()).format(date);
		}
	}

	public static SimpleDateFormat sdf(String format) {
		// Each call makes a new formatter, so no SimpleDateFormat instance is shared between
		// callers or threads. The US locale keeps month and day names fixed whatever the device
		// settings are.
		return new SimpleDateFormat(format, Locale.US);
	}

	public static SimpleDateFormat sdf(String format, Locale locale) {
		return new SimpleDateFormat(format, locale);
	}

	public static SimpleDateFormat sdf(String format, Context context) {
		return new SimpleDateFormat(format, context.getResources().getConfiguration().locale);
	}

	public static Date addMinutes(Date sortingDate, int durationMinutes) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sortingDate);
		cal.add(Calendar.MINUTE, durationMinutes);
		return cal.getTime();
	}

	public static Date addHours(Date sortingDate, int durationHours) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sortingDate);
		cal.add(Calendar.HOUR, durationHours);
		return cal.getTime();
	}

	public static String getDateAndTimeString() {
		Date dt = getTime();
		return sdf("yyyMMdd_HH_mm_ss").format(dt);
	}

	public static Calendar getCalendarForQuietTime(String time) {
		Calendar cal = Calendar.getInstance();
		cal.clear(); // reset all fields, including hour, minutes, seconds and millis
		// Accepts "HH:mm" or a bare hour: "22:30" sets hour 22 and minute 30, and "7" sets hour 7
		// with minute 0. The date fields stay cleared, so only the time of day is meaningful.
		if (time.contains(":")) {
			String[] hhmm = time.split(":");
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm[0]));
			cal.set(Calendar.MINUTE, Integer.parseInt(hhmm[1]));
		} else {
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time));
		}

		return cal;
	}

	/**
	 * Return the same date but with zeroes instead of seconds and milliseconds.
	 */
	public static Date floorMinute(Date date) {
		if (date == null) return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND,0);
		return calendar.getTime();
	}
}
