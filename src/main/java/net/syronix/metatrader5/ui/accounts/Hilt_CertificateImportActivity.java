package net.syronix.metatrader5.ui.accounts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import unnamed.ActivityCallback;
import unnamed.ComponentManager;
import unnamed.ComponentManagerHolder;
import unnamed.CameraSupportHelper;

/**
 * Base class that sets up dependency injection for the certificate import activity.
 */
public abstract class Hilt_CertificateImportActivity extends AppCompatActivity implements ComponentManagerHolder {
	/**
	 * Volatile, so a thread that reads this field without the lock sees a fully constructed
	 * manager.
	 */
	public volatile ComponentManager componentManagerInstance;

	public final Object componentLock = new Object();

	public boolean injected = false;

	public Hilt_CertificateImportActivity() {
		super();
		// Registered in the constructor so it runs as soon as a context is available, which is
		// before onCreate.
		addOnContextAvailableListener(new ActivityCallback(this, (byte) 2));
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so that view models can receive injected dependencies.
		// The activity component's entry point supplies the injected view models' keys.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Injection happens after super.onCreate. Subclasses must call super.onCreate before they
		// touch injected members.
		componentManager().inject();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Drops the helper's target reference once the activity is destroyed.
		final CameraSupportHelper helper = componentManager().helper;
		if (helper != null) {
			helper.target = null;
		}
	}

	/**
	 * Double-checked locking: at most one manager is created per activity, even with concurrent
	 * callers.
	 */
	public final ComponentManager componentManager() {
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = new ComponentManager(this);
				}
			}
		}
		return componentManagerInstance;
	}
}
