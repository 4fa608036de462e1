/*
 * Base for read-only random-access lists: subclasses supply size() and get(i), and search,
 * equality, hashing, iteration and sublists here are all built on those two. Every mutator throws
 * UnsupportedOperationException. Empty results reuse the shared EMPTY list and EMPTY_ITERATOR
 * instead of allocating.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends FixedSizeCollection implements List, RandomAccess {
    /**
     * Shared by every empty list, since an iterator over no elements never moves.
     */
    public static final IndexedListIterator EMPTY_ITERATOR;

    static {
        EMPTY_ITERATOR = new IndexedListIterator(ArrayImmutableList.EMPTY, 0);
    }

    public final void add(final int index, final Object value) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(final int index, final Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyIntoKind0(final Object[] array) {
        final int size = this.size();
        for (int i = 0; i < size; ++i) {
            array[i] = this.get(i);
        }
        return size;
    }

    public final boolean contains(final Object o) {
        return this.indexOf(o) >= 0;
    }

    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        final List list = (List)o;
        final int size = this.size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared by index; the lengths already match, so one loop covers
        // both.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; ++i) {
                final Object value = this.get(i);
                final Object value2 = list.get(i);
                if (value != value2 && (value == null || !value.equals(value2))) {
                    return false;
                }
            }
            return true;
        }
        // Other lists are walked in step, and any extra element left in the other list makes the
        // result false.
        final Iterator iterator = this.iterator();
        final Iterator iterator2 = list.iterator();
        boolean result;
        while (true) {
            result = true;
            if (!iterator.hasNext()) {
                break;
            }
            if (!iterator2.hasNext()) {
                return false;
            }
            final Object next = iterator.next();
            final Object next2 = iterator2.next();
            if (next != next2 && (next == null || !next.equals(next2))) {
                return false;
            }
        }
        if (iterator2.hasNext()) {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        final int size = this.size();
        int hash = 1;
        for (int i = 0; i < size; ++i) {
            // Same formula as List.hashCode (31 * hash + element hash, starting at 1), so equal
            // lists of other types hash alike; the double complement leaves the value unchanged,
            // and a null element would throw.
            hash = ~~(this.get(i).hashCode() + hash * 31);
        }
        return hash;
    }

    public final int indexOf(final Object o) {
        // A null argument returns -1 without scanning.
        if (o == null) {
            return -1;
        }
        for (int size = this.size(), i = 0; i < size; ++i) {
            if (o.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public Iterator iterator() {
        return this.listIterator(0);
    }

    public final int lastIndexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        for (int i = this.size() - 1; i >= 0; --i) {
            if (o.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public ListIterator listIterator() {
        return this.listIterator(0);
    }

    public final IndexedListIterator listIterator(final int n) {
        // n may equal size(), placing the cursor after the last element; an empty list returns the
        // shared iterator, and only 0 passes the check in that case.
        Preconditions2.checkPositionIndex(n, this.size());
        if (this.isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedListIterator(this, n);
    }

    public final Object remove(final int index) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList subList(final int start, final int endExclusive) {
        // Returns this for the whole range and the shared empty list for a zero-length range;
        // otherwise it returns a view over this list. Example: size 5, subList(1, 3) gives a view
        // of 2 elements starting at index 1.
        Preconditions2.checkPositionIndexes(start, endExclusive, this.size());
        final int size = endExclusive - start;
        if (size == this.size()) {
            return this;
        }
        if (size == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, start, size);
    }

    public final Object set(final int index, final Object element) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList(final byte tag) {
        super(tag);
    }
}
