/*
 * A map from long keys to objects, kept as two parallel arrays sorted by key and searched by
 * binary search. A slot holding Tombstone.DELETED counts as absent: get returns null for it and
 * put can reuse it. While hasDeletedSlots is set, keyAt, valueAt, sizeCompacted and a put into
 * full arrays first compact live entries to the front and shrink size, so indexes count only live
 * entries.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseMap implements Cloneable {

    public boolean hasDeletedSlots;
    public int size;
    public long[] keys;
    public Object[] values;

    /**
     * Picks the first 2^k - 12 that is at least 80 bytes: k=7 gives 116, so capacity is 116/8 = 14
     * slots. The 80 fallback would give 10 slots if no k matched.
     */
    public LongSparseMap() {
        int byteSize;
        for (byteSize = 4; byteSize < 32; byteSize++) {
            int currentSize = (1 << byteSize);
            int minSize = currentSize - 12;
            if (80 <= minSize) {
                byteSize = minSize;
                break;
            }
        }
        if (byteSize == 32) {
            byteSize = 80;
        }

        int initialCapacity = byteSize / 8;
        keys = new long[initialCapacity];
        values = new Object[initialCapacity];
    }

    /**
     * Only values are nulled, so the objects can be released; keys and capacity stay as they are.
     */
    public final void clear() {
        int n = this.size;
        Object[] array = this.values;
        for (int i = 0; i < n; ++i) {
            array[i] = null;
        }
        this.size = 0;
        this.hasDeletedSlots = false;
    }

    public final Object get(long key) {
        // A non-negative result is the slot of an exact match; put shows that a negative result is
        // the bitwise complement of the insertion point.
        int index = Preconditions4.binarySearch(this.keys, this.size, key);
        if (index >= 0) {
            Object value = this.values[index];
            if (value != Tombstone.DELETED) {
                return value;
            }
        }
        return null;
    }

    public final long keyAt(int index) {
        // The range is checked against size before compacting.
        if (index >= 0 && index < this.size) {
            if (this.hasDeletedSlots) {
                long[] keys = this.keys;
                Object[] values = this.values;
                int size = this.size;
                int j = 0;

                for (int i = 0; i < size; i++) {
                    Object value = values[i];
                    if (value != Tombstone.DELETED) {
                        if (i != j) {
                            keys[j] = keys[i];
                            values[j] = value;
                            values[i] = null;
                        }
                        j++;
                    }
                }

                this.hasDeletedSlots = false;
                this.size = j;
            }
            return this.keys[index];
        }
        // Out-of-range indexes are logged and give 0 instead of throwing.
        Logger2.error(StringFormatter.format(index, "Expected index to be within 0..size()-1, but was "));

        return 0L;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        LongSparseMap map2 = (LongSparseMap) clone;
        // Both arrays are copied so changes to the clone do not touch this map; the value objects
        // themselves are shared.
        map2.keys = keys.clone();
        map2.values = values.clone();
        return clone;
    }

    public final void put(long key, Object value) {
        int index = Preconditions4.binarySearch(this.keys, this.size, key);

        if (index >= 0) {
            this.values[index] = value;

            return;
        }

        // ~index turns the negative search result into the insertion point that keeps keys sorted.
        index = ~index;

        if (index < this.size) {
            Object[] values = this.values;
            // A deleted slot at the insertion point can take the key directly, because the key
            // sorts between that slot's neighbours.
            if (values[index] == Tombstone.DELETED) {
                this.keys[index] = key;
                values[index] = value;

                return;
            }
        }

        // Compaction runs only when the arrays are full, which may free room without growing them.
        // Positions shift during compaction, so the insertion point is searched again.
        if (this.hasDeletedSlots) {
            long[] keys = this.keys;
            int size = this.size;
            if (size >= keys.length) {
                Object[] values = this.values;
                int j = 0;

                for (int i = 0; i < size; i++) {
                    Object obj = values[i];
                    if (obj != Tombstone.DELETED) {
                        if (i != j) {
                            this.keys[j] = keys[i];
                            this.values[j] = obj;
                            this.values[i] = null;
                        }
                        j++;
                    }
                }

                this.hasDeletedSlots = false;
                this.size = j;
                index = ~Preconditions4.binarySearch(this.keys, this.size, key);
            }
        }

        if (this.size >= this.keys.length) {
            // + binds before <<, so this is (size+1)*8. For size 14 that is 120; 116 is too small,
            // 244 fits, so the arrays grow to 244/8 = 30 slots.
            int newByteSize = this.size + 1 << 3;
            for (int k = 4; k < 32; k++) {
                int candidate = (1 << k) - 12;
                if (newByteSize <= candidate) {
                    newByteSize = candidate;
                    break;
                }
            }
            final int newLength = newByteSize / 8;
            this.keys = Arrays.copyOf(this.keys, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }

        // Shifts the tail from index to size one slot right to open a gap: System.arraycopy for
        // keys, and ArrayUtils2.shiftArray with the same positions for values.
        final int size = this.size - index;
        if (size != 0) {
            final long[] keys2 = this.keys;
            final int destStart = index + 1;

            System.arraycopy(keys2, index, keys2, destStart, size);
            final Object[] values2 = this.values;
            final int size2 = this.size;
            ArrayUtils2.shiftArray(destStart, index, size2, values2, values2);
        }

        this.keys[index] = key;
        this.values[index] = value;
        this.size++;
    }

    /**
     * Compacts if needed and returns the number of live entries.
     */
    public final int sizeCompacted() {
        if (this.hasDeletedSlots) {
            final int size = this.size;
            final long[] keys = this.keys;
            final Object[] values = this.values;
            int i = 0;
            int j = 0;
            while (i < size) {
                final Object o = values[i];
                if (o != Tombstone.DELETED) {
                    if (i != j) {
                        keys[j] = keys[i];
                        values[j] = o;
                        values[i] = null;
                    }
                    ++j;
                }
                ++i;
            }
            this.hasDeletedSlots = false;
            this.size = j;
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        // As in keyAt, the range is checked before compacting, and an out-of-range index is logged
        // and gives null.
        if (index >= 0 && index < this.size) {
            if (this.hasDeletedSlots) {
                final long[] keys = this.keys;
                final Object[] values = this.values;
                final int size = this.size;
                int i = 0;
                int j = 0;
                while (i < size) {
                    final Object o = values[i];
                    if (o != Tombstone.DELETED) {
                        if (i != j) {
                            keys[j] = keys[i];
                            values[j] = o;
                            values[i] = null;
                        }
                        ++j;
                    }
                    ++i;
                }
                this.hasDeletedSlots = false;
                this.size = j;
            }
            return this.values[index];
        }
        Logger2.error(StringFormatter.format(index, "Expected index to be within 0..size()-1, but was "));
        return null;
    }

    /**
     * Prints entries in key order, for example {1=a, 5=b}, and prints "{}" when no live entry
     * remains.
     */
    @Override
    public final String toString() {
        if (this.sizeCompacted() <= 0) {
            return "{}";
        }
        // Reserves about 28 characters per entry.
        final StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int size = this.size, i = 0; i < size; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            final long keyAt = this.keyAt(i);
            sb.append(keyAt);
            sb.append('=');
            final Object value = this.valueAt(i);
            if (value != sb) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

}
