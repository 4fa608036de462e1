/*
 * getYear sets the shared Calendar to the given date and then reads YEAR, so the year follows the
 * default time zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar fields of dates in the default time zone. calendar is shared and reset by each call,
 * so it is meant for the main thread only.
 */
public abstract class DateHelper {
    public static final Calendar calendar = Calendar.getInstance();

    public static int getYear(Date date) {
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
