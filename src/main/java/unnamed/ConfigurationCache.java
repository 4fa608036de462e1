/*
 * Keeps one cache of flag values per content Uri, read through a ContentResolver. getInstance
 * hands out the shared instance for a Uri, creating it and registering its content observer on the
 * first request; unregisterAll detaches every observer and empties the registry. getFlags loads
 * the map lazily, once, under a lock. It retries with the caller's binder identity cleared after a
 * SecurityException and returns an empty map when loading fails.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class ConfigurationCache
{
    /**
     * Registry keyed by Uri; it is read and changed only while holding the class lock, in
     * getInstance's synchronized block and in the synchronized unregisterAll.
     */
    public static final ArrayMapCompat instances;
    public static final String[] PROJECTION;
    public final Runnable onChange;
    public final ArrayList listeners;
    public final Object lock;
    public final HomeCountryObserver observer;
    public final ContentResolver resolver;
    public final Uri uri;
    /**
     * volatile so the first unlocked read in getFlags sees a map published by another thread; null
     * means the map is not loaded yet or the last load failed.
     */
    public volatile Map flagCache;
    
    static {
        instances = new ArrayMapCompat(0);
        PROJECTION = new String[] { "key", "value" };
    }
    
    public ConfigurationCache(final ContentResolver resolver, final Uri uri, final Runnable onChange) {
        this.observer = new HomeCountryObserver(this);
        this.lock = new Object();
        this.listeners = new ArrayList();
        resolver.getClass();
        uri.getClass();
        this.resolver = resolver;
        this.uri = uri;
        this.onChange = onChange;
        // Registration comes after every field is assigned, because the observer was built with
        // this instance. getInstance catches a SecurityException thrown during construction.
        resolver.registerContentObserver(uri, false, this.observer);
    }
    
    public static ConfigurationCache getInstance(final ContentResolver contentResolver, final Uri uri, final Runnable runnable) {
        synchronized (ConfigurationCache.class) {
            final ArrayMapCompat instances = ConfigurationCache.instances;
            ConfigurationCache value;
            // A SecurityException during construction leaves value null, so the caller gets null
            // and nothing is stored; the next call for that Uri tries again.
            if ((value = (ConfigurationCache)instances.get(uri)) == null) {
                try {
                    value = new ConfigurationCache(contentResolver, uri, runnable);
                    try {
                        instances.put(uri, value);
                    }
                    catch (final SecurityException ex) {}
                }
                catch (final SecurityException ex2) {}
            }
            return value;
        }
    }
    
    public static synchronized void unregisterAll() {
        for (final ConfigurationCache cache : (Iterable<ConfigurationCache>)(MapValues)ConfigurationCache.instances.values()) {
            cache.resolver.unregisterContentObserver(cache.observer);
        }
        ConfigurationCache.instances.clear();
    }
    
    public final Map getFlags() {
        Map flagCache = this.flagCache;
        if (flagCache == null) {
            synchronized (this.lock) {
                // Second check under the lock, because another thread may have loaded the map
                // while this one waited.
                flagCache = this.flagCache;
                if (flagCache == null) {
                    // Disk reads are allowed for the load, and the previous policy is restored in
                    // finally on every path.
                    final StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                    try {
                        final SearchBarTransitionHelper loader = new SearchBarTransitionHelper(this, (byte)25);
                        Object loaded;
                        try {
                            loaded = loader.call();
                        }
                        catch (final SecurityException ex) {
                            // Retry with the caller's identity cleared
                            final long identity = Binder.clearCallingIdentity();
                            try {
                                loaded = loader.call();
                            }
                            finally {
                                // Restored in finally so the cleared identity does not outlive the
                                // retry, even when it throws; a second SecurityException falls
                                // through to the outer catch.
                                Binder.restoreCallingIdentity(identity);
                            }
                        }
                        flagCache = (Map)loaded;
                    }
                    catch (final SecurityException | SQLiteException | IllegalStateException ex) {
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                        // Storing null makes the next getFlags call try to load again instead of
                        // keeping the failure.
                        flagCache = null;
                    }
                    finally {
                        StrictMode.setThreadPolicy(allowThreadDiskReads);
                    }
                    this.flagCache = flagCache;
                }
            }
        }
        if (flagCache == null) {
            return Collections.EMPTY_MAP;
        }
        return flagCache;
    }
}
