package unnamed;

import android.os.Bundle;

import androidx.collection.MutableScatterMap;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function0;

/**
 * Attaches the saved state registry to the lifecycle of its owner.
 */
public final class SavedStateRegistryAttacher {

  public final VersionedSource owner;

  /**
   * Run once, when the registry attaches to the owner's lifecycle.
   */
  public final Function0 registry;

  public SavedStateRegistryAttacher(final VersionedSource owner, final Function0 registry) {
    this.owner = owner;
    this.registry = registry;
    // The registry starts out enabled, with an empty provider map guarded by its own lock.
    this.lock = new Object();
    this.providers = new MutableScatterMap();
    this.enabled = true;
  }

  /**
   * Attaches the registry to the lifecycle of the owner. Only allowed once, while the owner's
   * lifecycle is still in the INITIALIZED state.
   */
  public final void attach() {
    // attach has an effect only once, while the owner is INITIALIZED. Otherwise it logs through
    // Logger2.error and changes nothing.
    if (this.owner.getVersionInfo().getCurrentState() == Lifecycle.State.INITIALIZED) {
      if (!this.attached) {
          // The registry is attached before its lifecycle observer is registered.
          this.registry.invoke();
          this.owner.getVersionInfo().addObserver(new FragmentLifecycleObserver(this, (byte)2));
        // Set only after both steps, so a later call takes the "already attached" path.
        this.attached = true;
        return;
      }
      Logger2.error("SavedStateRegistry was already attached.");
    } else {
      Logger2.error("Restarter must be created only during owner's initialization stage");
    }
  }
  public boolean enabled;

  public Bundle restoredState;
  /**
   * Guards providers: registering and saving take it.
   */
  public final Object lock;

  /**
   * The state providers by key.
   */
  public final MutableScatterMap providers;

  public boolean attached;

  public boolean restored;
}
