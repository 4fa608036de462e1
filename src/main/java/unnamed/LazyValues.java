/*
 * A static factory that wraps an initializer in a LazyValue; the private constructor keeps the
 * class from being instantiated, so callers go through create.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;

/**
 * Makes the lazy values that hold a view model's owner.
 */
public final class LazyValues {
    private LazyValues() {
    }

    /**
     * Every mode gets a LazyValue, which publishes the first value made and hands that one to every
     * caller: enough for NONE and PUBLICATION. Under SYNCHRONIZED the initializer may still run on
     * several threads at once, and only one result is kept.
     */
    public static LazyValue create(LazyThreadSafetyMode mode, Action initializer) {
        return new LazyValue(initializer);
    }
}
