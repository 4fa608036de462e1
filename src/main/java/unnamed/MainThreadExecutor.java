/*
 * Executor that runs tasks by posting them to an Android Handler; the no-argument constructor
 * binds it to the main looper in mode 0. execute returns at once, and tasks run later on the
 * handler's thread in the order posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final byte mode;
    public final Handler handler;

    public MainThreadExecutor() {
        mode = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    public MainThreadExecutor(final Handler handler, final byte mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void execute(final Runnable runnable) {
        final byte mode = this.mode;
        final Handler handler = this.handler;
        // Mode 0 ignores a failed post. Every other mode passes the handler to
        // Logger2.onRejected when post returns false.
        switch (mode) {
            default: {
                // getClass() throws NullPointerException for a null runnable before posting; post
                // returns false when the handler's looper is exiting.
                runnable.getClass();
                if (!handler.post(runnable)) {
                    Logger2.onRejected(handler);
                    break;
                }
                break;
            }
            case 1: {
                runnable.getClass();
                if (!handler.post(runnable)) {
                    Logger2.onRejected(handler);
                    break;
                }
                break;
            }
            case 0: {
                // Passes the runnable straight to post, with no null check and no check of the
                // result.
                handler.post(runnable);
                break;
            }
        }
    }
}
