/*
 * Checks TimeUtils.getTime, which takes Unix seconds, against local midnight. A time later today
 * shows only HH:mm, while midnight itself, the minute before it and a time tomorrow also carry the
 * MM-dd date.
 */
package net.teldato.hierophant.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtilsTest {

    @Test
    public void laterTodayShowsTheTimeOtherwiseTheDateToo() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // getTime takes seconds, so midnight's milliseconds are divided by 1000 here, and
        // multiplied back for SimpleDateFormat.
        long today = midnight.getTimeInMillis() / 1000;
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");

        assertEquals("08:05", TimeUtils.getTime(today + 8 * 3600 + 5 * 60));
        // Exactly midnight does not count as later today, so the date is included.
        assertEquals(day.format(today * 1000) + " 00:00", TimeUtils.getTime(today));
        assertEquals(day.format((today - 60) * 1000) + " 23:59", TimeUtils.getTime(today - 60));
        assertEquals(day.format((today + 86400) * 1000) + " 00:30", TimeUtils.getTime(today + 86400 + 30 * 60));
    }
}
