/*
 * Each call returns a new Calendar, so callers may change it freely.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars in UTC, the time zone of the date pickers.
 */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /**
     * The current moment in UTC.
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Today's date at midnight UTC.
     */
    public static Calendar getTodayCalendar() {
        Calendar calendar = getCalendar();
        // HOUR_OF_DAY rather than HOUR avoids the AM/PM field, and clearing all four fields makes
        // two calls on one UTC day give the same millisecond time.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
