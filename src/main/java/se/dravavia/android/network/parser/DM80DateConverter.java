/*
 * Converts between Date values and 14-digit local-time stamps laid out as year, month, day, hour,
 * minute and second, and plugs into Simple XML as a Converter. read and write delegate to the
 * static parseDate and getDateTimeString, which other code can also call directly.
 */
package se.dravavia.android.network.parser;

import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class DM80DateConverter implements Converter<Date> {
  @Override
  public Date read(InputNode node) throws Exception {
    return parseDate(node.getValue());
  }

  @Override
  public void write(OutputNode node, Date value) throws Exception {
    if (value != null) {
      node.setValue(getDateTimeString(value));
    } else {
      // A null Date removes the node, so the element is left out of the output instead of being
      // written empty.
      node.remove();
    }
  }



  public static Date parseDate(String dateStamp) {
    // Any other length, or null, yields null. A 14-character stamp containing non-digits makes
    // parseInt throw NumberFormatException.
    if (dateStamp != null && dateStamp.length() == 14) {
      int year = Integer.parseInt(dateStamp.substring(0, 4));
      int month = Integer.parseInt(dateStamp.substring(4, 6));
      int day = Integer.parseInt(dateStamp.substring(6, 8));
      int hours = Integer.parseInt(dateStamp.substring(8, 10));
      int minutes = Integer.parseInt(dateStamp.substring(10, 12));
      int seconds = Integer.parseInt(dateStamp.substring(12, 14));

      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.YEAR, year);
      // Calendar months are zero-based, so stamp month 01 is stored as 0. Calendar.getInstance is
      // lenient and uses the default time zone, so out-of-range fields roll over instead of
      // failing.
      cal.set(Calendar.MONTH, month - 1);
      cal.set(Calendar.DAY_OF_MONTH, day);
      cal.set(Calendar.HOUR_OF_DAY, hours);
      cal.set(Calendar.MINUTE, minutes);
      cal.set(Calendar.SECOND, seconds);
      return cal.getTime();
    }
    return null;
  }

  public static String getDateTimeString(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // The year is written unpadded, and the month gets + 1 to undo Calendar's zero base, so
    // four-digit years round-trip with parseDate.
    return cal.get(Calendar.YEAR) + pad(cal.get(Calendar.MONTH) + 1) + pad(cal.get(Calendar.DAY_OF_MONTH))
      + pad(cal.get(Calendar.HOUR_OF_DAY)) + pad(cal.get(Calendar.MINUTE)) + pad(cal.get(Calendar.SECOND));
  }

  public static String pad(int dateValue) {
    // Gives two digits for values 0 to 99: 7 becomes 07 and 12 stays 12.
    return dateValue < 10 ? "0" + dateValue : String.valueOf(dateValue);
  }
}
