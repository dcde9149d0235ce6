/*
 * Checks that UrlUtil builds server addresses and tells hosts from other strings, and that
 * DM80DateConverter writes and reads dates as 14 digits.
 */
package se.dravavia.utforarapp.tesrest.tes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.android.network.parser.DM80DateConverter;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void serverAddressGetsPortPathAndTrailingSlash() {
        // The given port replaces an existing one, the path is kept and a slash is appended:
        // "example.com:8080/api" with "443" gives "example.com:443/api/".
        assertEquals("example.com:443/api/", UrlUtil.createCompleteAddress("example.com:8080/api", "443"));
        assertEquals("127.0.0.1:10000/", UrlUtil.createCompleteAddress("127.0.0.1", "10000"));
    }

    @Test
    public void addressThatIsNoHostIsKeptAsGiven() {
        // An address with a scheme fails isUrl and comes back unchanged, without the port.
        assertEquals("http://example.com", UrlUtil.createCompleteAddress("http://example.com", "10000"));
        assertFalse(UrlUtil.isUrl("http://example.com"));
        assertTrue(UrlUtil.isUrl("example.com:10000/tes"));
    }

    @Test
    public void dm80DatesRoundTripAsFourteenDigits() {
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.MARCH, 7, 9, 5, 3);
        String stamp = DM80DateConverter.getDateTimeString(cal.getTime());
        // The stamp is year, month, day, hour, minute and second as 4+2+2+2+2+2 digits.
        assertEquals("20240307090503", stamp);
        Date parsed = DM80DateConverter.parseDate(stamp);
        assertEquals(stamp, DM80DateConverter.getDateTimeString(parsed));
        // Ten digits, without minutes and seconds, parse to null.
        assertEquals(null, DM80DateConverter.parseDate("2024030709"));
    }
}
