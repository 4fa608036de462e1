/*
 * Immutable set that keeps its elements in one array for copying, iteration and list views, and a
 * separate open-addressing table that only contains reads. contains scrambles the target's hash
 * code, masks it into a start slot and probes forward until it finds the target or an empty slot.
 * Size, hash code and both arrays are stored exactly as the constructor receives them, and nothing
 * here checks them against each other.
 */
package unnamed;

import java.util.Iterator;

/**
 * An immutable set backed by an element array and an open-addressing
 * hash table with linear probing.
 */
public final class ImmutableHashSet2 extends ImmutableSetBase {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    // hash code of the set
    public final transient int hashCodeValue;
    // array containing all the elements of the set
    public final transient Object[] elements;
    // mask applied to indices into hashTable
    public final transient int hashMask;
    // number of elements
    public final transient int elementCount;
    public final transient Object[] hashTable;

    /**
     * Both arrays have length zero, so contains returns false at once, and size, copyIntoArray and
     * the list views all see no elements.
     */
    public static final ImmutableHashSet2 EMPTY = new ImmutableHashSet2(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public ImmutableHashSet2(int hashCodeValue, int hashMask, int elementCount, Object[] elements, Object[] hashTable) {
        super((byte) 3);
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.elementCount = elementCount;
    }

    @Override
    public final boolean contains(Object target) {
        if (target != null) {
            int i;
            Object[] table = hashTable;
            if (table.length != 0) {
                i = Integer.rotateLeft((int) (target.hashCode() * 0xcc9e2d51L), 15);
                // Each probe masks the index again, so the scan wraps: with hashMask 7, index 8
                // becomes slot 0. Slots stay in range only while hashMask is below
                // hashTable.length, and a lookup for an absent element stops only at a null slot.
                for (int index = ((int) (i * 0x1b873593L)) & hashMask; ; ++index) {
                    i = index & hashMask;
                    Object candidate = table[i];
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(target)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return hashCodeValue;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        // dst must have room for elementCount entries from index 0, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(elements, 0, dst, 0, elementCount);
        return elementCount;
    }

    @Override
    public final Iterator iterator() {
        return asImmutableList().listIterator(0);
    }

    @Override
    public final int length() {
        return elementCount;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final ByteIterator listIterator2() {
        return asImmutableList().listIterator(0);
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int size() {
        return elementCount;
    }

    @Override
    public final ro5 asList() {
        return ro5.t(elements, elementCount);
    }
}
