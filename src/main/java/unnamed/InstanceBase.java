/*
 * Subclasses inherit a get that answers null for any key, so a factory reading extras from it
 * finds nothing.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Creation extras that hold no entries: every key reads as absent.
 */
public abstract class InstanceBase extends CreationExtras {
    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return null;
    }
}
