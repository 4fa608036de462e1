/*
 * Lazily creates one ComponentManager per activity and exposes its generated component. The
 * constructor registers an ActivityCallback for when a context becomes available. injectMembers,
 * guarded by the injected flag, builds the component only on its first call.
 */
package net.syronix.metatrader5.ui.common;

import net.syronix.common.ui.BaseActivity;

import unnamed.ActivityCallback;
import unnamed.ComponentManager;
import unnamed.ComponentManagerHolder;

/**
 * Holds the activity's injection component; members are injected once, when the activity gets
 * its context.
 */
public abstract class Hilt_MetaTraderBaseActivity extends BaseActivity implements ComponentManagerHolder {
    /**
     * Volatile for the double-checked creation in getComponentManager.
     */
    public volatile ComponentManager componentManager;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_MetaTraderBaseActivity() {
        addOnContextAvailableListener(new ActivityCallback(this, (byte) 4));
    }

    public final ComponentManager getComponentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, makes two racing threads create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The base activity has no members of its own to inject: only the component is made, once.
     */
    @Override
    public void injectMembers() {
        // The flag turns repeat calls into no-ops.
        if (!injected) {
            injected = true;
            generatedComponent();
        }
    }
}
