package se.dravavia.utforarapp.managers.bt.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class StreamUtil {
    /**
     * Write six bytes to stream yy-mm-dd hh:mm:ss
     */
    public static void writeDate(Date dateTime, OutputStream os) throws IOException {
        Calendar c = Calendar.getInstance();
        c.setTime(dateTime);
        int year = c.get(Calendar.YEAR) - 2000;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        int s = c.get(Calendar.SECOND);
        os.write(year);
        //A Calendar stores month value in int where JANUARY =0 and DECEMBER = 11, but here we expect JANUARY = 1 and DECEMBER = 12
        os.write(month + 1);
        os.write(day);
        os.write(h);
        os.write(m);
        os.write(s);
    }
}
