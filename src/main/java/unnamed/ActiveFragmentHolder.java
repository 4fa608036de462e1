/*
 * Holds the current search target in an AtomicReference, so threads that set, clear and read it
 * see the latest value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The screen that takes search queries while it is shown (a SearchTarget), or null when none is.
 */
public final class ActiveFragmentHolder {
    public final AtomicReference<SearchTarget> current = new AtomicReference<>();
}
