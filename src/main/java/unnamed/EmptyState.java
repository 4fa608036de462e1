/*
 * One shared instance. AbstractSet builds contains, equals and hashCode on iterator and size, so
 * this set equals any other empty set.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * The shared empty set of the trade dialog's state (no valid sub-actions yet).
 */
public final class EmptyState extends AbstractSet {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
    }

    /**
     * add is inherited from AbstractCollection, which throws UnsupportedOperationException.
     */
    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
