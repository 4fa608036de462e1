/*
 * Callable that builds a RegistrationResult from the instance-id store, a process-wide TokenStore
 * and a MultiHolder. The MultiHolder is made from the timer clock, the messaging instance and the
 * topic scheduler. The TokenStore is looked up under a lock on the TokenStore class. When it is
 * missing or has been collected, it is rebuilt from a shared preferences file and the executor,
 * then cached through a weak reference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class StoreInitializerTask implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final InstanceIdStore store;
    public final TimerClock settings;
    public final FirebaseMessaging messaging;
    public final TopicScheduler scheduler;

    public StoreInitializerTask(final Context context, final ScheduledThreadPoolExecutor executor, final InstanceIdStore store, final TimerClock timerClock, final FirebaseMessaging messaging, final TopicScheduler scheduler) {
        this.context = context;
        this.executor = executor;
        this.store = store;
        this.settings = timerClock;
        this.messaging = messaging;
        this.scheduler = scheduler;
    }
    
    @Override
    public final Object call() {
        final Context context = this.context;
        final ScheduledThreadPoolExecutor executor = this.executor;
        InstanceIdStore store = this.store;
        final TimerClock settings = this.settings;
        final FirebaseMessaging messaging = this.messaging;
        final TopicScheduler scheduler = this.scheduler;
        TokenStore tokenStore;
        // The shared token store is cached weakly and created on first use.
        synchronized (TokenStore.class) {
            final Reference reference = TokenStore.instanceRef;
            if (reference != null) {
                // The referent may already have been garbage-collected, in which case get returns
                // null and a new store is built.
                tokenStore = (TokenStore) reference.get();
            } else {
                tokenStore = null;
            }
            if (tokenStore == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                final SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                tokenStore = new TokenStore(sharedPreferences, executor);
                // The holder field is set while holding the new store's own lock, so code that
                // locks the store sees it filled in.
                synchronized (tokenStore) {
                    tokenStore.holder = MultiHolder.fromPreferences(sharedPreferences, executor);
                }
                // Only a weak reference is kept, so once nothing else holds the store it can be
                // reclaimed, and a later call builds a new one.
                TokenStore.instanceRef = new WeakReference<>(tokenStore);
            }
        }
        // A new MultiHolder is built on every call; only the TokenStore is shared.
        return new RegistrationResult(store, tokenStore, new MultiHolder(settings, messaging, scheduler), context, executor);
    }
}
