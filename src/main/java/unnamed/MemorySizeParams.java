/*
 * Gathers the context, its activity manager and the display metrics once, in the constructor, and
 * picks the pool size in screens from the platform level.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The inputs of the memory cache size calculation: the device's memory class, its screen and how
 * many screens of bitmaps the pool may hold.
 */
public final class MemorySizeParams {
    /** The display the sizes are measured against. */
    public static final class Screen {
        public final DisplayMetrics metrics;

        public Screen(DisplayMetrics metrics) {
            this.metrics = metrics;
        }
    }

    public final Context context;
    public final ActivityManager activityManager;
    public final Screen screen;
    /**
     * Not final, so it can be changed after construction; 0 means no pool.
     */
    public float poolScreens;

    public MemorySizeParams(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.screen = new Screen(context.getResources().getDisplayMetrics());
        // Newer systems keep bitmaps in native memory, so one screen is enough for the pool; a
        // low-RAM device gets no pool at all.
        if (Build.VERSION.SDK_INT < 26) {
            // Every level below 26 gets 4, whatever its RAM.
            this.poolScreens = 4.0f;
        } else {
            this.poolScreens = this.activityManager.isLowRamDevice() ? 0.0f : 1.0f;
        }
    }
}
