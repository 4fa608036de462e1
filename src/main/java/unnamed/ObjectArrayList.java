/*
 * List backed by an Object array whose length may exceed size, with slots past size held as spare
 * capacity. Each mutator first calls checkMutable from the base class, then checks the index,
 * changes the array and increments modCount; set counts as a change too. When the array is full,
 * insertion grows it to size*3/2+1. mutableCopyWithCapacity yields a mutable list over a copied
 * array of the requested length.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends BaseMutableList implements RandomAccess {
    /**
     * Shared empty instance, built over a zero-length array with the mutable flag false.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(new Object[0], 0, false);
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] data, int size, boolean isMutable) {
        this.mutable = isMutable;
        this.elements = data;
        this.size = size;
    }

    @Override
    public final void add(int position, Object value) {
        Object[] newArray;
        checkMutable();
        // position may equal size, which appends at the end.
        if (position < 0 || position > this.size) {
            StringBuilder builder = StringFormatter.prefixed(position, "Index:", ", Size:");
            ListErrors.throwIndexOutOfBounds(this.size, builder);
            return;
        }
        Object[] array = this.elements;
        int i = this.size;
        // With a spare slot, the tail from position onward shifts right by one in place. With a
        // full array, size 4 for example grows to length 7, and the head and tail are copied on
        // either side of the gap.
        if (i < array.length) {
            System.arraycopy(array, position, array, position + 1, i - position);
        } else {
            newArray = new Object[(i * 3) / 2 + 1];
            System.arraycopy(array, 0, newArray, 0, position);
            System.arraycopy(this.elements, position, newArray, position + 1, this.size - position);
            this.elements = newArray;
        }
        this.elements[position] = value;
        this.size++;
        this.modCount++;
    }

    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= this.size) {
            StringBuilder builder = StringFormatter.prefixed(index, "Index:", ", Size:");
            ListErrors.throwIndexOutOfBounds(this.size, builder);
        }
    }

    public final ObjectArrayList mutableCopyWithCapacity(int capacity) {
        // Smaller capacities are refused because Arrays.copyOf would cut off live elements; larger
        // ones pad with nulls, so size 3 with capacity 10 leaves 7 spare slots.
        if (capacity < this.size) {
            ListErrors.throwIllegalArgument();
            return null;
        }
        return new ObjectArrayList(Arrays.copyOf(this.elements, capacity), this.size, true);
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return this.elements[index];
    }

    @Override
    public final Object remove(int position) {
        checkMutable();
        ensureIndexInRange(position);
        Object[] array = this.elements;
        Object obj = array[position];
        int size = this.size;
        // Removing the last element needs no shift; otherwise every element after position moves
        // left by one.
        if (position < size - 1) {
            System.arraycopy(array, position + 1, array, position, (size - position) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final Object set(int index, Object value) {
        checkMutable();
        ensureIndexInRange(index);
        Object[] array = this.elements;
        Object obj = array[index];
        array[index] = value;
        this.modCount++;
        return obj;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object value) {
        Object[] newArray;
        checkMutable();
        int i = this.size;
        Object[] array = this.elements;
        // Grows only when full: lengths go from 0 to 1, 1 to 2, 2 to 4 and 10 to 16.
        if (i == array.length) {
            newArray = Arrays.copyOf(array, ((i * 3) / 2) + 1);
            this.elements = newArray;
        } else {
            newArray = array;
        }
        int i2 = this.size;
        this.size = i2 + 1;
        newArray[i2] = value;
        this.modCount++;
        return true;
    }
}
