/*
 * Each saveState call takes a fresh snapshot of classNames, so names added later reach only later
 * saves.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Saves the names of the classes to recreate after the owner is restored. It registers itself
 * with the registry it is made for.
 */
public final class RestorerHolder implements SavedStateRegistry.SavedStateProvider {
    public final Set classNames = new LinkedHashSet();

    public RestorerHolder(NewOrderUseCase registry) {
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        // The LinkedHashSet keeps insertion order and drops duplicates, and the copy into an
        // ArrayList gives a type that Bundle can hold.
        bundle.putStringArrayList("classes_to_restore", new ArrayList<String>(this.classNames));
        return bundle;
    }
}
