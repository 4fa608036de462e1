/*
 * Calendar helpers that work in the default time zone of Calendar.getInstance. They cover the end
 * of a day, the start of a look-back period and zone offsets. The file also routes an uncaught
 * coroutine exception to a handler: first a pre-handler in the context, then the context's
 * handler, then the thread's uncaught-exception handler.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class TimeUtils {
    public static long endOfToday() {
        // Uses the current time, so the result is the last millisecond of today in the default
        // zone.
        return endOfDay(new Date().getTime());
    }

    // durationSelector: 1 = one week back, 2 = one month back, 3 = three months back
    public static long startOfPeriod(long date, int durationSelector)
    {
        // The time is cut to local midnight first, then shifted back.
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        switch (durationSelector)
        {
            case 1:
                // Adding -1 week moves back seven days; for example, Wednesday 10 at 15:00 becomes
                // Wednesday 3 at 00:00. A selector outside 1..3 returns midnight of the same day.
                c.add(Calendar.WEEK_OF_MONTH, -1);
                break;

            case 2:
                // Calendar clamps the day when the target month is shorter, so March 31 becomes
                // the last day of February.
                c.add(Calendar.MONTH, -1);
                break;

            case 3:
                c.add(Calendar.MONTH, -3);
                break;
        }

        return c.getTimeInMillis();
    }

    public static long toUtc(final long date)
    {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);

        final int tzOffset = c.get(Calendar.ZONE_OFFSET),
                dstOffset = c.get(Calendar.DST_OFFSET);

        // Offsets are read for date, not for the current moment. With a +2h zone and +1h DST,
        // three hours are subtracted.
        return date - (tzOffset + dstOffset);
    }

    /**
     * Includes any daylight saving in effect at date, per TimeZone.getOffset.
     */
    public static int zoneOffset(final long date)
    {
        final Calendar c = Calendar.getInstance();
        return c.getTimeZone().getOffset(date);
    }

    /**
     * Sets the time to 23:59:59.999 on the same local day, the last millisecond before the next
     * midnight.
     */
    public static long endOfDay(long dateInTimezone) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateInTimezone);

        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);

        return c.getTimeInMillis();
    }

    public static void handleCoroutineException(CoroutineContext coroutineContext, Throwable throwable) {
        // The wrapper is unwrapped, so handlers see the inner cause.
        if (throwable instanceof CoroutineDispatcherException) {
            throwable = ((CoroutineDispatcherException) throwable).cause;
        }

        try {
            final CoroutineExceptionHandler contextHandler = coroutineContext.get(CoroutineExceptionHandler.Key);
            final UncaughtExceptionPreHandler preHandler = contextHandler instanceof UncaughtExceptionPreHandler
                    ? (UncaughtExceptionPreHandler) contextHandler : null;
            // A pre-handler takes priority over the ordinary context handler.
            if (preHandler != null) {
                preHandler.handleUncaughtException(throwable);
                return;
            }
            if (contextHandler != null) {
                contextHandler.handleException(coroutineContext, throwable);
                return;
            }
        } catch (Throwable exceptionPreHandlerError) {
            // A handler that rethrows the same throwable is not wrapped, since a throwable cannot
            // be added as suppressed to itself. A different failure is wrapped, with the original
            // exception attached as suppressed.
            if (throwable != exceptionPreHandlerError) {
                RuntimeException newError = new RuntimeException("Exception while trying to handle coroutine exception", exceptionPreHandlerError);
                newError.addSuppressed(throwable);
                throwable = newError;
            }
        }

        // Nothing in the context handled it: the thread's uncaught-exception handler gets it.
        final Thread thread = Thread.currentThread();
        final Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        // With no handler on the thread, the exception is dropped without any report.
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
