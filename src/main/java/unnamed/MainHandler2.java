/*
 * Wraps a Handler bound to the main looper and offers one lazily created shared instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class MainHandler2
{
    public final Handler handler;
    public static MainHandler2 instance;

    /**
     * The shared instance is created on first call with kind 1, which gives a plain main-thread
     * Handler.
     */
    public static MainHandler2 getInstance() {
        if (MainHandler2.instance == null) {
            MainHandler2.instance = new MainHandler2((byte) 1);
        }
        return MainHandler2.instance;
    }

    public MainHandler2(final byte kind) {
        switch (kind) {
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                // Any kind other than 1 gets an asynchronous handler from HandlerCompat.
                this.handler = HandlerCompat.createAsync(Looper.getMainLooper());
                return;
        }
    }

    public final void post(final Runnable runnable){
        handler.post(runnable);
    }
}
