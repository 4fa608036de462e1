package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public abstract class CompatResources {
    public static final int FLAG_NONE = 0;

    /**
     * Returns 0 for granted and −1 for denied, matching PackageManager.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so whether
            // notifications are enabled stands in for it.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                NotificationHelper helper = new NotificationHelper(context);
                if (helper.notificationManager.areNotificationsEnabled()) {
                    return 0;
                }
                return -1;
            } else {
                return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            }
        } else {
            String message = "permission must be non-null";
            BodyReaderHelper.throwNullPointer(message);
        }

        return 0;
    }

    /**
     * The cache is keyed by resources and theme, then by id. Hits are checked against the current
     * configuration and theme.
     */
    public static ColorStateList getColorStateList(int id, Context context) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey key = new ResourcesKey(resources, theme);
        ColorStateList result = null;
        Object lock = ColorStateListCache.lock;
        synchronized (lock) {
            WeakHashMap cache = ColorStateListCache.cache;
            SparseArray entries = (SparseArray) cache.get(key);
            if (entries != null && entries.size() > 0) {
                CacheEntry entry = (CacheEntry) entries.get(id);
                if (entry != null) {
                    // A null theme only matches entries stored with theme hash 0. Stale entries
                    // are removed.
                    if (entry.configuration.equals(resources.getConfiguration()) && (theme == null ? entry.themeHash == 0 : entry.themeHash == theme.hashCode())) {
                        result = entry.colorStateList;
                    } else {
                        entries.remove(id);
                    }
                }
            }
        }

        if (result != null) {
            return result;
        } else {
            // A per-thread TypedValue is reused so that each lookup avoids an allocation.
            ThreadLocal typedValueHolder = ColorStateListCache.typedValue;
            TypedValue value;
            if (typedValueHolder.get() == null) {
                value = new TypedValue();
                typedValueHolder.set(value);
            } else {
                value = (TypedValue) typedValueHolder.get();
            }

            resources.getValue(id, value, true);
            // Types 28..31 are plain color values and have no XML to inflate.
            if (value.type >= 28 && value.type <= 31) {
                result = null;
            } else {
                XmlResourceParser parser = resources.getXml(id);

                try {
                    result = ColorStateListInflater.inflate(resources, parser, theme);
                } catch (Exception e) {
                    // A failed inflation is not fatal, because the framework lookup below is used
                    // instead.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                    result = null;
                }
            }

            // Only lists inflated here are cached. The framework's result is returned without
            // being cached.
            if (result != null) {
                Object cacheLock = ColorStateListCache.lock;
                synchronized (cacheLock) {
                    WeakHashMap cache = ColorStateListCache.cache;
                    SparseArray entries = (SparseArray) cache.get(key);
                    if (entries == null) {
                        entries = new SparseArray();
                        cache.put(key, entries);
                    }

                    // The configuration at insertion time is stored and compared again on later
                    // lookups.
                    Configuration configuration = key.resources.getConfiguration();
                    entries.append(id, new CacheEntry(result, configuration, theme));
                }
            } else {
                result = resources.getColorStateList(id, theme);
            }

            return result;
        }
    }

    public static Executor getMainExecutor(Context context) {
        // API 28 and later use the context's main executor. Older versions post to a Handler on
        // the main looper.
        if (Build.VERSION.SDK_INT >= 28) {
            return ExecutorFactory.mainExecutor(context);
        } else {
            Handler handler = new Handler(context.getMainLooper());
            return new MainThreadExecutor(handler, (byte) 1);
        }
    }
}
