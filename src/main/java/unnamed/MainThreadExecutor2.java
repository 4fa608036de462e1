/*
 * Executor that posts runnables to an Android Handler. The byte constructor builds a main-looper
 * handler for every byte value and keeps that byte as the mode. The Handler constructor sets mode
 * 2. Mode 2 also rejects a null runnable and reports a failed post through Logger2.onRejected.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    public final byte mode;

    public final Handler handler;

    public MainThreadExecutor2(byte b) {
        this.mode = b;
        switch (b) {
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                break;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                break;
        }
    }

    public MainThreadExecutor2(Handler handler) {
        this.mode = (byte) 2;
        handler.getClass();
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                this.handler.post(runnable);
                break;
            case 1:
                this.handler.post(runnable);
                break;
            default:
                Handler handler = this.handler;
                runnable.getClass();
                // Handler.post returns false when the message cannot be queued, for example while
                // the looper is quitting. The runnable is then dropped after the report.
                if (!handler.post(runnable)) {
                    Logger2.onRejected(handler);
                    break;
                }
                break;
        }
    }
}
