/*
 * Read-only String view over list.values. Moving and indexing go to the list's own iterator,
 * started at the given index, while add, remove and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListIterator delegate;

    public StringListIterator(StringList list, int index) {
        delegate = list.values.listIterator(index);
    }

    @Override
    public final void add(Object element) {
        // The cast runs first, so a non-String argument fails with ClassCastException before the
        // unsupported operation is thrown.
        String value = (String) element;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        // A non-String element in the backing list throws ClassCastException here, and the same
        // holds in previous.
        return (String) this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        String value = (String) element;
        throw new UnsupportedOperationException();
    }
}
