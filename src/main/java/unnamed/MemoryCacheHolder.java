/*
 * Sizes and builds an in-memory drawable cache from the device's memory class and screen size. The
 * constructor gives a NewOrderUseCase a synchronized set as target and a DrawableLruCache as
 * extra. The cache size comes from splitting a memory budget between a two-screen cache share and
 * a pool share. getEntry reads the entries map under the instance lock.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class MemoryCacheHolder {

    public final NewOrderUseCase cacheHolder;
    public final HashMap<Long, MiniatureInfo> entries = new HashMap<>();
    public final Context context;

    public MemoryCacheHolder(Context context) {
        this.cacheHolder = new NewOrderUseCase((byte) 29);
        this.cacheHolder.target = Collections.synchronizedSet(new HashSet<>());

        MemorySizeParams params = new MemorySizeParams(context);
        DualPaneLayout calculator = new DualPaneLayout(0, 0);
        ActivityManager activityManager = params.activityManager;
        int arrayPoolSize;
        // Low-RAM devices set aside 2 MiB for the byte array pool and others 4 MiB; this amount is
        // taken off the budget before the split.
        if (activityManager.isLowRamDevice()) {
            arrayPoolSize = 2097152;
        } else {
            arrayPoolSize = 4194304;
        }
        // The budget is the per-app memory class in MiB converted to bytes, scaled by 0.33 on
        // low-RAM devices or 0.4 otherwise. For example, a 256 MiB class gives about 107 million
        // bytes.
        int maxSize = Math.round((activityManager.getMemoryClass() << 20) * (activityManager.isLowRamDevice() ? 0.33F : 0.4F));
        DisplayMetrics metrics = (DisplayMetrics) params.screen.metrics;
        // Bytes needed for one screen of ARGB pixels
        float screenSize = metrics.widthPixels * metrics.heightPixels << 2;
        float poolScreens = params.poolScreens;
        int poolSize = Math.round(screenSize * poolScreens);
        // A 1080×1920 screen needs 8,294,400 bytes, so the cache share is two screens (16,588,800)
        // and the pool share is poolScreens screens.
        int memoryCacheSize = Math.round(screenSize * 2.0F);
        int availableSize = maxSize - arrayPoolSize;
        int requestedSize = memoryCacheSize + poolSize;
        // If both shares fit in the budget minus the array pool, they are used as requested: top
        // holds the cache share and left the pool share.
        if (requestedSize <= availableSize) {
            calculator.top = memoryCacheSize;
            calculator.left = poolSize;
        } else {
            // Split the available memory in proportion to the requested screens
            float part = availableSize / (poolScreens + 2.0F);
            // For example, 60,000,000 bytes available with poolScreens 4 gives part 10,000,000, so
            // top gets 20,000,000 and left gets 40,000,000.
            memoryCacheSize = calculator.top = Math.round(2.0F * part);
            poolSize = calculator.left = Math.round(part * poolScreens);
        }
        // Level 3 is Log.DEBUG, so the breakdown is built and logged only when debug logging is
        // enabled for this tag.
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            StringBuilder builder = new StringBuilder("Calculation complete, Calculated memory cache size: ");
            Context appContext = params.context;
            Log.d("MemorySizeCalculator",
                    builder.append(Formatter.formatFileSize(appContext, memoryCacheSize)).append(", pool size: ")
                    .append(Formatter.formatFileSize(appContext, poolSize)).append(", byte array size: ")
                    .append(Formatter.formatFileSize(appContext, arrayPoolSize)).append(", memory class limited? ").append(requestedSize > maxSize)
                    .append(", max size: ").append(Formatter.formatFileSize(appContext, maxSize)).append(", memoryClass: ")
                    .append(activityManager.getMemoryClass()).append(", isLowMemoryDevice: ").append(activityManager.isLowRamDevice()).toString());
        }

        int targetCacheSize = calculator.top;
        int targetMemoryCacheSize = calculator.left;

        // The LRU cache is sized from left (the pool share), falling back to top (the cache share)
        // when left is zero or less.
        if(targetMemoryCacheSize <= 0) {
            targetMemoryCacheSize = targetCacheSize;
        }

        this.cacheHolder.extra = new DrawableLruCache(this.cacheHolder, targetMemoryCacheSize);
        this.context = context;
    }

    /**
     * Returns null when no entry has the key; the method is synchronized on this instance.
     */
    public final synchronized MiniatureInfo getEntry(long key) {
        return entries.get(key);
    }
}
