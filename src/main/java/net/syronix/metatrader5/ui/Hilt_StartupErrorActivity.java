/*
 * Base for StartupErrorActivity that owns a lazily built ComponentManager, exposes its generated
 * component, initializes it in onCreate, clears the manager helper's target in onDestroy, and
 * supplies the activity's default ViewModel factory.
 */
package net.syronix.metatrader5.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import dagger.hilt.EntryPoints;

import unnamed.ActivityCallback;
import unnamed.ActivityComponent;
import unnamed.CameraSupportHelper;
import unnamed.ChannelHolder2;
import unnamed.ClassKeyMap;
import unnamed.ComponentManager;
import unnamed.ComponentManagerHolder;
import unnamed.ViewModelEntryPoint;
import unnamed.ViewModelFactoryParts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_StartupErrorActivity extends AppCompatActivity implements ComponentManagerHolder {
    /**
     * volatile makes the fully constructed manager visible to other threads once published, which
     * the unlocked first check in getComponentManager relies on.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_StartupErrorActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityCallback(this, (byte) 5));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ViewModelFactoryParts parts = ((ActivityComponent)(ViewModelEntryPoint)EntryPoints.get(this, ViewModelEntryPoint.class)).getViewModelFactoryParts();
        // requireNonNull throws NullPointerException if the superclass returns no factory, before
        // DefaultViewModelFactories wraps it for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, Objects.requireNonNull(defaultFactory));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager manager = this.getComponentManager();
        manager.initialize();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ComponentManager manager = this.getComponentManager();
        CameraSupportHelper supportHelper = manager.helper;
        // The helper may be null, in which case nothing is cleared; otherwise its target reference
        // is dropped after super.onDestroy.
        if(supportHelper != null) {
            supportHelper.target = null;
        }
    }

    // lazily creates the component manager with double-checked locking
    public final ComponentManager getComponentManager() {
        if(this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if(this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
