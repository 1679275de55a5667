/*
 * Checks how DateFormatter reads server dates in yyyy-MM-dd form: the month line for a date, a
 * round trip through parseDate, and a blank string read as today's date.
 */
package torletra;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateFormatterTest {

    @Test
    public void stickerDatesReadServerDates_blankMeansToday() {
        // The month line carries the 1-based month and the English month name, upper-cased.
        assertEquals("3月 MARCH", DateFormatter.INSTANCE.formatMonth("2024-03-05"));
        assertEquals("2024-03-05", new SimpleDateFormat("yyyy-MM-dd").format(DateFormatter.INSTANCE.parseDate("2024-03-05")));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A single space counts as blank here.
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(DateFormatter.INSTANCE.parseDate(" ")));
    }
}
