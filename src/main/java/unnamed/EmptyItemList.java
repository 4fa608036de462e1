/*
 * One instance, built through the private constructor, serves every caller. All four add methods
 * throw UnsupportedOperationException, so nothing can add to the list.
 */
package unnamed;

import java.util.Collection;

/**
 * The shared empty list of the trade dialog's state; adding to it is refused, so it stays empty.
 */
public final class EmptyItemList extends ActionSource {
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    private EmptyItemList() {
        super();
    }

    @Override
    public boolean add(Object item) {
        // Throwing, rather than ignoring the call, makes a stray add fail at the point where it
        // happens.
        throw new UnsupportedOperationException("Empty list");
    }

    @Override
    public void add(int index, Object item) {
        throw new UnsupportedOperationException("Empty list");
    }

    @Override
    public boolean addAll(Collection items) {
        throw new UnsupportedOperationException("Empty list");
    }

    @Override
    public boolean addAll(int index, Collection items) {
        throw new UnsupportedOperationException("Empty list");
    }
}
