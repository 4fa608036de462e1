/*
 * Fixed-size Collection view over an array. Every mutator throws UnsupportedOperationException,
 * reads go straight to the array, and the shareArray flag decides whether toArray may hand out the
 * backing array itself. The constructor keeps the caller's array without copying, so later writes
 * to that array show through this collection.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyArrayCollection implements Collection, MapEntryContract {
    public final Object[] elements;
    public final boolean shareArray;

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object object) {
        return ArrayUtils2.contains(this.elements, object);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // An empty argument is contained trivially. Otherwise each element costs a linear scan of
        // the array, so the total cost is the product of both sizes.
        if (collection.isEmpty()) {
            return true;
        }
        for (Object object : collection) {
            if (!ArrayUtils2.contains(this.elements, object)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.elements.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(this.elements);
    }

    @Override
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.elements.length;
    }

    @Override
    public final Object[] toArray() {
        Object[] objectArray = this.elements;
        // The backing array is returned as is only when sharing is allowed and it is a plain Object[].
        if (this.shareArray && objectArray.getClass().equals(Object[].class)) {
            return objectArray;
        }
        return Arrays.copyOf(objectArray, objectArray.length, Object[].class);
    }

    @Override
    public final Object[] toArray(Object[] objectArray) {
        return ArrayConversions.toArray(this, objectArray);
    }

    public ReadOnlyArrayCollection(Object[] objectArray, boolean bl) {
        this.elements = objectArray;
        this.shareArray = bl;
    }
}
