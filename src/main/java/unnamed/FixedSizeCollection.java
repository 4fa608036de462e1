/*
 * Read-only collection base whose `kind` byte chooses how toArray fills an array. Kinds 0 and 2
 * use subclass copy methods, and kind 1 or any other value walks newCursor(). Before that, if the
 * argument array is too short and the subclass exposes a backing array, toArray returns a typed
 * range copy of that array directly. All mutators throw UnsupportedOperationException. Subclasses
 * must supply size(), newCursor(), copyIntoKind0 and copyIntoKind2. A subclass that returns a
 * backing array must also override the matching index getters, which otherwise throw.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class FixedSizeCollection extends AbstractCollection<Object> implements Serializable {
    /**
     * Branch selector for toArray; values other than 0 and 2 follow the kind 1 path.
     */
    public final byte kind;
    /**
     * Zero-length seeds for toArray(), so a non-empty collection always takes the resize path. An
     * empty collection gets this shared static array itself back.
     */
    public static final Object[] emptyArray0 = new Object[0];
    public static final Object[] emptyArray1 = new Object[0];
    public static final Object[] emptyArray2 = new Object[0];
    public static final Object[] emptyArray3 = new Object[0];

    public FixedSizeCollection(final byte kind2) {
        this.kind = kind2;
    }

    public abstract ByteIterator newCursor();

    /**
     * Null by default, so toArray allocates and copies instead; returning an array also requires
     * overriding getFromIndex and getToIndex.
     */
    public Object[] internalArray() {
        return null;
    }

    public int getFromIndex() {
        throw new UnsupportedOperationException();
    }

    public int getToIndex() {
        throw new UnsupportedOperationException();
    }

    public abstract int copyIntoKind0(Object[] destArray);

    public Object[] internalArrayKind1() {
        return null;
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public int getEndIndexKind1() {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the cursor's elements in order and returns how many were written; destArray needs at
     * least that many slots or the store throws ArrayIndexOutOfBoundsException.
     */
    public int copyIntoCursor(Object[] destArray) {
        ByteIterator cursor = newCursor();
        int index = 0;
        Object item;
        while (cursor.hasNext()) {
            item = cursor.next();
            destArray[index++] = item;
        }
        return index;
    }

    public Object[] internalArrayKind2() {
        return null;
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    public abstract int copyIntoKind2(Object[] destArray);

    @Override
    public final Object[] toArray(Object[] array) {
        int size = size();

        // Argument too short: either return a typed copy of the backing range, or grow to exactly
        // size(). Shrinking to zero length first means the grown array starts as all nulls of the
        // caller's component type.
        if (array.length < size) {
            switch (kind) {
                case (byte)0:
                    Object[] internalArray = internalArray();
                    if (internalArray != null) {
                        Class<? extends Object[]> clazz = array.getClass();
                        // copyOfRange with the argument's class keeps its array type, e.g. a
                        // String[] argument yields a String[]; elements of another type throw
                        // ArrayStoreException.
                        return Arrays.copyOfRange(internalArray, getFromIndex(), getToIndex(), clazz);
                    }
                    if (array.length != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size);
                    break;
                case (byte)1:
                default:
                    Object[] internalArray4 = internalArrayKind1();
                    if (internalArray4 != null) {
                        Class<? extends Object[]> clazz4 = array.getClass();
                        return Arrays.copyOfRange(internalArray4, getStartIndex(), getEndIndexKind1(), clazz4);
                    }
                    if (array.length != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size);
                    break;
                case (byte)2:
                    Object[] internalArray8 = internalArrayKind2();
                    if (internalArray8 != null) {
                        Class<? extends Object[]> clazz8 = array.getClass();
                        // Kind 2 pairs getStartIndex with getEndIndex, not with getEndIndexKind1.
                        return Arrays.copyOfRange(internalArray8, getStartIndex(), getEndIndex(), clazz8);
                    }
                    if (array.length != 0) {
                        array = Arrays.copyOf(array, 0);
                    }
                    array = Arrays.copyOf(array, size);
            }
        } else if (array.length > size) {
            // Marks the end when the caller's array is larger: with size 3 and length 5, slot 3
            // becomes null and slot 4 keeps its old value.
            array[size] = null;
        }

        // The array now has room for size() elements; the count returned by each copy method is
        // not used.
        switch(kind) {
            case 0:
                copyIntoKind0(array);
                break;
            case 1:
            default:
                copyIntoCursor(array);
                break;
            case 2:
                copyIntoKind2(array);
        }

        return array;
    }

    @Override
    public final Object[] toArray() {
        switch(kind) {
            case 0:
                return toArray(emptyArray0);
            case 1:
                return toArray(emptyArray1);
            case 2:
                return toArray(emptyArray2);
            default:
                return toArray(emptyArray3);
        }
    }

    // The collection cannot be modified
    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends Object> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        // ORDERED | NONNULL | IMMUTABLE
        int spliteratorFlags = 1296;
        // Spliterators.spliterator over a collection also reports SIZED and SUBSIZED and iterates
        // through iterator().
        return Spliterators.spliterator(this, spliteratorFlags);
    }
}
