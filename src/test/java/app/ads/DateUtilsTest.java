/*
 * Round-trips DateUtils formatting and parsing with the default locale forced to English and the
 * zone to UTC, restoring both defaults afterwards.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

/** Issue 11 (d): dates formatted and parsed back in the default locale and zone. */
public class DateUtilsTest {

    @Test
    public void formatAndParseRoundTripInUtcEnglish() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("01 January 1970", DateUtils.formatDate(0));
            // Truncating to a multiple of 86,400,000 ms lands on a UTC midnight; formatting drops
            // the added hour, so parsing must return that midnight.
            long day = 1_700_000_000_000L / 86_400_000L * 86_400_000L;
            assertEquals(day, DateUtils.parseDate(DateUtils.formatDate(day + 3_600_000L)));
            // Month text in another language does not parse under the English locale and yields 0.
            assertEquals(0, DateUtils.parseDate("14 novembre 2023"));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }
}
