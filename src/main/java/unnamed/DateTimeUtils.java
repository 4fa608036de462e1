/*
 * Static date helpers: a time formatter cached on first use and a year comparison that reuses one
 * shared Calendar.
 */
package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateTimeUtils
{
    public static final Calendar calendar;
    public static DateFormat timeFormat;

    static {
        calendar = Calendar.getInstance();
    }

    public static String formatTime(final Context context, final long time) {
        DateFormat format;
        // The format comes from the first context passed and is reused for every later call, even
        // one with another context.
        if ((format = DateTimeUtils.timeFormat) == null) {
            format = android.text.format.DateFormat.getTimeFormat(context);
            DateTimeUtils.timeFormat = format;
        }
        return format.format(new Date(time));
    }

    /**
     * Example: any date in the current year returns true; the shared calendar's time is
     * overwritten twice on each call.
     */
    public static boolean isSameYear(final Date time) {
        final Calendar calendar = DateTimeUtils.calendar;
        calendar.setTime(time);
        final int value = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        return value == calendar.get(Calendar.YEAR);
    }
}
