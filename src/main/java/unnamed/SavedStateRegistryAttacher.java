package unnamed;

import android.os.Bundle;

/**
 * Attaches the saved state registry to the lifecycle of its owner.
 */
public final class SavedStateRegistryAttacher {

  public final StateRegistryOwner owner;

  public final ChartHolder registry;

  public SavedStateRegistryAttacher(final StateRegistryOwner owner, final ChartHolder registry) {
    this.owner = owner;
    this.registry = registry;
    // The registry starts out enabled, with empty storage and no observers.
    this.savedStateStorage = new ThemeHelper((byte) 28);
    final long[] emptyKeys = LongArrays.EMPTY;
    this.observers = new ObserverList();
    this.enabled = true;
  }

  /**
   * Attaches the registry to the lifecycle of the owner. Only allowed once, while the owner's
   * lifecycle is still in the INITIALIZED state.
   */
  public final void attach() {
    // attach has an effect only once, while the owner is INITIALIZED. Otherwise it logs through
    // Logger2.error and changes nothing.
    if (this.owner.getVersionInfo().state == LifecycleState.INITIALIZED) {
      if (!this.attached) {
          // The registry is attached before its lifecycle observer is registered.
          this.registry.performAttach();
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
  public final ThemeHelper savedStateStorage;

  public final ObserverList observers;

  public boolean attached;

  public boolean restored;
}
