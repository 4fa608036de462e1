/*
 * Keeps saved state for a set of state handles. restoreSavedState merges the state already held
 * with the Bundle that owner.consumeState returns for the SavedStateHandlesProvider key, then
 * marks it restored. a() builds the outgoing Bundle from the held state plus one nested Bundle per
 * handle that has something to save. a() clears restored, so the next restoreSavedState call
 * merges again.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateController implements q34 {
    public Bundle savedState;
    public boolean restored;
    public final LazyValue2 savedStateHandles;
    public final NewOrderUseCase owner;

    public SavedStateController(NewOrderUseCase savedStateRegistry, ViewModelStoreOwner viewModelFactory) {
        savedStateRegistry.getClass();
        this.owner = savedStateRegistry;
        ValueFactory initializer = new ValueFactory(viewModelFactory, (byte) 22);
        this.savedStateHandles = new LazyValue2(initializer);
    }

    @Override
    public final Bundle a() {
        Bundle bundle = BundleFactory.bundleOf(Arrays.copyOf(new AccountKey[0], 0));
        Bundle saved = this.savedState;
        if (saved != null) {
            bundle.putAll(saved);
        }
        // Handles are written after the held state, so a handle key replaces any held entry with
        // the same key. Empty handle Bundles are left out, so two handles where only one saved
        // something add a single nested Bundle.
        for (Map.Entry entry : (Set<Map.Entry>) ((SavedStateHandlesModel) this.savedStateHandles.getValue()).handles.entrySet()) {
            String key = (String) entry.getKey();
            Bundle handleState = ((uu0) ((StateHandle) entry.getValue()).registry.provider).a();
            if (!handleState.isEmpty()) {
                key.getClass();
                bundle.putBundle(key, handleState);
            }
        }
        restored = false;
        return bundle;
    }

    public final void restoreSavedState() {
        // While restored is true, repeat calls do nothing until a() resets it.
        if (!restored) {
            Bundle restoredState = owner.consumeState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle state = BundleFactory.bundleOf(Arrays.copyOf(new AccountKey[0], 0));
            Bundle bundle = this.savedState;
            if (bundle != null) {
                state.putAll(bundle);
            }
            // The consumed Bundle goes in last, so on a duplicate key its value overrides the held
            // one.
            if (restoredState != null) {
                state.putAll(restoredState);
            }
            this.savedState = state;
            restored = true;
            // initializes the lazily created handles
            SavedStateHandlesModel handles = (SavedStateHandlesModel) this.savedStateHandles.getValue();
        }
    }
}
