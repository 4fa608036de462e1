/*
 * Choreographer frame callback with two behaviours chosen by handlerId. Mode 0 runs a
 * DispatchRunnable2 on the frame. Mode 1 schedules a profile write for the app Context. Each
 * constructor fixes both the mode and the matching target type, and doFrame casts target back on
 * that basis.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    /**
     * 0 pairs with a DispatchRunnable2 target and 1 with a Context. The cast in doFrame depends on
     * this pairing holding.
     */
    public final byte handlerId;
    public final Object target;

    public FrameCallbackTask(DispatchRunnable2 dispatchRunnable2) {
        this.handlerId = (byte) 0;
        this.target = dispatchRunnable2;
    }

    @Override
    public final void doFrame(long j) {
        switch (this.handlerId) {
            case 0:
                ((DispatchRunnable2) this.target).run();
                return;
            default: {
                Context context = (Context) this.target;
                // From API 28 an async Handler is used, so its messages are not held back by sync
                // barriers on the main looper. Older versions get a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Runs the task on the main looper after a randomized 5-6 second delay; the task
                // writes the app's profile on a background thread that ends when idle.
                int jitter = new Random().nextInt(1000);
                handler.postDelayed(() -> new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>()).execute(() -> ProfileInstaller.writeProfile(context)), jitter + 5000);
                return;
            }
        }
    }

    /**
     * Selects mode 1, so the next doFrame schedules a profile write for this Context.
     */
    public FrameCallbackTask(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.handlerId = (byte) 1;
        this.target = context;
    }
}
