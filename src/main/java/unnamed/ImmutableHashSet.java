/*
 * Holds an immutable set as two arrays. table lists the elements in its first size slots for
 * copying, range access and iteration, while hashTable is an open-addressing table probed by
 * contains. The hash code is stored at construction rather than computed, and EMPTY uses one
 * zero-length array for both tables. iterator wraps table in an ArrayBackedList built on first use
 * and cached in asList.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableSet {

    public static final ImmutableHashSet EMPTY;
    public static final Object[] EMPTY_ARRAY;

    public final transient int hash;
    public final transient Object[] hashTable;
    /**
     * contains ANDs each probe index with this value, so the result must fall within hashTable's
     * indices.
     */
    public final transient int mask;
    public final transient int size;
    public final transient Object[] table;

    static {
        Object[] empty = new Object[0];
        EMPTY_ARRAY = empty;
        Object[] table = empty;
        Object[] hashTable = empty;
        ImmutableHashSet instance = new ImmutableHashSet(0, 0, 0, table, hashTable);
        EMPTY = instance;
    }

    public ImmutableHashSet(int hash, int mask, int size, Object[] table, Object[] hashTable) {
        super((byte) 0);
        this.table = table;
        this.hash = hash;
        this.hashTable = hashTable;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyIntoKind0(Object[] dest) {
        Object[] table = this.table;
        int size = this.size;
        // dest must hold at least size slots. Elements land at indices 0 to size-1, and the count
        // is returned.
        System.arraycopy(table, 0, dest, 0, size);
        return size;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj != null) {
            Object[] hashTable = this.hashTable;
            // A null argument and an empty hash table both answer false without hashing.
            if (hashTable.length != 0) {
                int objHash = obj.hashCode();
                int mixed = HashUtils.mixK1(objHash);
                int index = mixed;
                while (true) {
                    int mask = this.mask;
                    // Linear probing that wraps: with mask 7 and a mixed hash of 13, slots 5, 6, 7
                    // and then 0 are tried. The loop ends only on a match or a null slot, so
                    // hashTable needs at least one empty slot.
                    index &= mask;
                    Object entry = hashTable[index];
                    if (entry == null) {
                        return false;
                    }
                    boolean entryEquals = entry.equals(obj);
                    if (entryEquals) {
                        return true;
                    }
                    index++;
                }
            }
        }
        return false;
    }

    @Override
    public final Object[] internalArray() {
        // Together with getFromIndex and getToIndex, this exposes the range 0 to size of table.
        return this.table;
    }

    @Override
    public final int getToIndex() {
        return this.size;
    }

    @Override
    public final int getFromIndex() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Returns the value stored at construction.
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        ImmutableList list = this.asList;
        // The list is built once and reused, and an empty set shares ArrayBackedList.EMPTY.
        if (list == null) {
            UnmodifiableIterator iterator = ImmutableList.EMPTY_ITERATOR;
            int size = this.size;
            if (size == 0) {
                list = ArrayBackedList.EMPTY;
            } else {
                list = new ArrayBackedList(this.table, size);
            }
            this.asList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
