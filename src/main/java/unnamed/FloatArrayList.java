/*
 * A growable list of primitive floats, backed by an array plus a separate count of used slots;
 * values are boxed only at the List boundary. Mutators first call the base class's
 * ensureIsMutable, and the boolean given to the constructor goes to that base class; EMPTY is
 * built with false. Capacity grows to size*3/2+1 when full. Bulk adds from another instance copy
 * arrays directly. Equality and hashing use the raw bit patterns of the used elements only.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends BaseProtoList implements RandomAccess, FloatList {
    public static final FloatArrayList EMPTY = new FloatArrayList(new float[0], 0, false);
    /**
     * Backing storage: only the first size slots hold elements, and the rest is spare capacity.
     */
    public float[] array;
    public int size;

    /**
     * Takes the array as given, without copying it. i is the number of leading slots in use, so it
     * is expected to be at most fArr.length.
     */
    public FloatArrayList(float[] fArr, int i, boolean z) {
        super(z);
        this.array = fArr;
        this.size = i;
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast runs before the mutability check, so a non-Float argument throws
        // ClassCastException and null fails on unboxing, even on an immutable list.
        float floatValue = (Float) obj;
        ensureIsMutable();
        // Valid positions run from 0 to size inclusive, and i equal to size appends. Any other i
        // falls through to the index error below.
        if (i >= 0) {
            int i2 = this.size;
            if (i <= i2) {
                int i3 = i + 1;
                float[] fArr = this.array;
                if (i2 < fArr.length) {
                    // Capacity remains, so the tail [i, size) shifts one slot right within the
                    // same array.
                    System.arraycopy(fArr, i, fArr, i3, i2 - i);
                } else {
                    // The array is full, so a new one of size*3/2+1 slots is made: 4 grows to 7
                    // and 0 grows to 1. The head before i and the tail after the gap are copied
                    // separately.
                    float[] fArr2 = new float[((i2 * 3) / 2) + 1];
                    System.arraycopy(fArr, 0, fArr2, 0, i);
                    System.arraycopy(this.array, i, fArr2, i3, this.size - i);
                    this.array = fArr2;
                }
                this.array[i] = floatValue;
                this.size++;
                modCount++;
                return;
            }
        }
        Errors.indexOutOfBounds(StringFormatter.join(i, this.size, "Index:", ", Size:"));
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = EmptyBytes.charset;
        // Forces a NullPointerException for a null collection before any other work.
        collection.getClass();
        // Other collection types use the base class's element-by-element path.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        // Adding an empty list changes nothing, returns false and leaves modCount alone.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Guards against int overflow of the new size: with size 2^31-10 and 20 incoming elements
        // the sum would wrap negative, so OutOfMemoryError is thrown instead.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = this.array;
        // Grows to exactly the combined size rather than by the half-plus-one rule, so the next
        // single add grows the array again.
        if (i3 > fArr.length) {
            this.array = Arrays.copyOf(fArr, i3);
        }
        // Copies only the source's used slots. The source count is read before this list changes,
        // so adding a list to itself copies its original elements once.
        System.arraycopy(floatArrayList.array, 0, this.array, this.size, floatArrayList.size);
        this.size = i3;
        modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void addFloat(float f) {
        ensureIsMutable();
        int i = this.size;
        float[] fArr = this.array;
        // Uses the same growth rule as add when full; for example, 10 slots become 16.
        if (i == fArr.length) {
            float[] fArr2 = new float[((i * 3) / 2) + 1];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.array = fArr2;
        }
        float[] fArr3 = this.array;
        int i2 = this.size;
        // Stores at the old size and then advances it.
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        // The requested capacity must cover the current elements. The copy is mutable and
        // zero-padded up to i, and this list is unchanged. A smaller i goes to
        // ArgumentChecks.fail, and null is returned if that call returns.
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.array, i), this.size, true);
        }
        ArgumentChecks.fail();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparisons with other list types are left to the base class.
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }
        float[] fArr = floatArrayList.array;
        for (int i = 0; i < this.size; i++) {
            // Compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f, consistent
            // with hashCode.
            if (Float.floatToIntBits(this.array[i]) != Float.floatToIntBits(fArr[i])) {
                return false;
            }
        }
        return true;
    }

    public final void checkIndex(int i) {
        // Valid range is 0 to size-1. Spare capacity beyond size counts as out of range.
        if (i < 0 || i >= this.size) {
            Errors.indexOutOfBounds(StringFormatter.join(i, this.size, "Index:", ", Size:"));
        }
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Float.valueOf(this.array[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Same 31-multiplier fold that List.hashCode gives for boxed Floats, since
            // Float.hashCode is the same bit pattern. For [1.0f] the result is 31 + 1065353216 =
            // 1065353247.
            i = (i * 31) + Float.floatToIntBits(this.array[i2]);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // Anything that is not a Float, including null, is reported as absent.
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            // Uses primitive == rather than the bit comparison that equals uses, so NaN is never
            // found and 0.0f matches -0.0f.
            if (this.array[i] == floatValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        float[] fArr = this.array;
        float f = fArr[i];
        int i2 = this.size;
        // Elements shift left only when removing before the last one. Removing the last element
        // just drops the count, and its value stays in spare capacity.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (i2 - i) - 1);
        }
        this.size--;
        modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureIsMutable();
        // Only reversed bounds are rejected here. Equal bounds copy the tail onto itself and leave
        // size unchanged.
        if (i2 < i) {
            Errors.indexOutOfBounds("toIndex < fromIndex");
            return;
        }
        float[] fArr = this.array;
        // Moves the tail that starts at i2 down to i. For example, with size 5 the range [1,3)
        // moves 2 elements and size becomes 3.
        System.arraycopy(fArr, i2, fArr, i, this.size - i2);
        this.size -= i2 - i;
        modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        // As in add, the cast and unboxing happen before the mutability check. Replacing a value
        // changes neither size nor modCount.
        float floatValue = ((Float) obj).floatValue();
        ensureIsMutable();
        checkIndex(i);
        float[] fArr = this.array;
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        // Appends through addFloat and always reports a change.
        addFloat(((Float) obj).floatValue());
        return true;
    }
}
