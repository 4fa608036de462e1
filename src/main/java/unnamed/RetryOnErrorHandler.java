/*
 * Continuation step over a finished task that can start a follow-up from the stored context and
 * intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class RetryOnErrorHandler implements az0 {
    public final Context context;
    public final Intent intent;
    public final boolean retry;

    public RetryOnErrorHandler(Context context, Intent intent, boolean retry) {
        this.context = context;
        this.intent = intent;
        this.retry = retry;
    }

    @Override
    public final Object d(rx6 task) {
        // The follow-up runs only when e76.a() is true and the task's i() result is 402. Otherwise
        // the same task comes back. Because of the short-circuit, i() is never read when e76.a()
        // is false. A non-Integer result throws ClassCastException.
        return e76.a() && ((Integer) task.i()).intValue() == 402 ? b66.c(this.context, this.intent, this.retry).f(new gg((byte) 1), new c((byte) 22)) : task;
    }
}
