/*
 * Supplies each thread's first value, chosen by kind: 0 a GMT-style date formatter, 1 a Random, 2
 * an executor for the thread's looper, 3 FALSE and any other kind 0L. Each thread gets its own
 * instance, which matters for SimpleDateFormat since it is not thread-safe.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadLocalDefaults extends ThreadLocal {
    public final byte kind;

    public ThreadLocalDefaults(byte kind) {
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        int kindValue = this.kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                if (kindValue != 2) {
                    if (kindValue == 3) {
                        return Boolean.FALSE;
                    }
                    return 0L;
                }
                ScheduledExecutorService service = null;
                // The main thread shares MainThreadExecutor, another looper thread gets a
                // HandlerExecutor on its looper, and a thread without a looper gets null, which
                // ThreadLocal then keeps for that thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    service = MainThreadExecutor.getInstance();
                } else {
                    Looper myLooper = Looper.myLooper();
                    if (myLooper != null) {
                        service = new HandlerExecutor(new Handler(myLooper));
                    }
                }
                return service;
            }
            return new Random();
        }
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as a day of 32 instead of rolling
        // them over.
        dateFormat.setLenient(false);
        dateFormat.setTimeZone(ConnectionCloser.timeZone);
        return dateFormat;
    }
}
