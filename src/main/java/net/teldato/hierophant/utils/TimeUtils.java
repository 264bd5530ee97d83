/*
 * Formats a timestamp given in seconds for display: getTime compares it with the start of the
 * current local day from getTodayStartTime. Times within that day show only hours and minutes, and
 * all others show month, day and time.
 */
package net.teldato.hierophant.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    private static final SimpleDateFormat sdfToay = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static final SimpleDateFormat sdfCurrentYear = new SimpleDateFormat(
        "MM-dd HH:mm", Locale.getDefault());

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale
        .getDefault());

    public static String getTime(long timeSec) {
        // For example, a value three hours after today's midnight gives "HH:mm". Exactly midnight,
        // earlier days and times from tomorrow on use "MM-dd HH:mm", which has no year.
        long time = timeSec * 1000;    //毫秒
        if (time > TimeUtils.getTodayStartTime() && time - TimeUtils
            .getTodayStartTime() < ONE_DAY) {
            return sdfToay.format(time);
        } else {
            return sdfCurrentYear.format(time);
        }
    }

    private static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
