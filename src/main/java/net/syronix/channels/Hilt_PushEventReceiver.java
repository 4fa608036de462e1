/*
 * Injects the PushProcessor into the PushEventReceiver subclass the first time a broadcast
 * arrives, taking it from the application's component. The volatile injected flag together with
 * the lock gives double-checked locking, so concurrent first broadcasts inject once and later
 * broadcasts skip the lock.
 */
package net.syronix.channels;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppComponent;
import unnamed.AppContexts;
import unnamed.ComponentOwner;
import unnamed.PushEventReceiverInjector;
import unnamed.PushProcessor;

public abstract class Hilt_PushEventReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    Application app = AppContexts.getApplication(context.getApplicationContext());
                    boolean isHiltApp = app instanceof ComponentOwner;
                    Class<?> cls = app.getClass();
                    // An application that isn't a ComponentOwner has no component to draw from, so
                    // the receiver throws IllegalArgumentException naming the class it found.
                    if (isHiltApp) {
                        PushEventReceiverInjector injector = (PushEventReceiverInjector) ((ComponentOwner) app).component();
                        ((PushEventReceiver) this).pushProcessor = (PushProcessor) ((AppComponent) injector).pushProcessorProvider.get();
                        this.injected = true;
                    } else {
                        throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + cls);
                    }
                }
            }
        }
    }
}
