/*
 * Presents the first length slots of an Object array as a read-only, random-access List, holding
 * the array itself rather than a copy.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Objects;
import java.util.RandomAccess;

public final class ImmutableObjectArray extends AbstractList<Object> implements RandomAccess {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0], 0);
    public final transient Object[] array;
    public final transient int length;

    public ImmutableObjectArray(Object[] array, int i) {
        this.array = array;
        this.length = i;
    }

    /**
     * Returns the index just past the copied elements: length 3 copied at 2 fills 2 to 4 and
     * returns 5.
     */
    public final int copyInto(Object[] objArr, int i) {
        Object[] objArr2 = this.array;
        int i2 = this.length;
        System.arraycopy(objArr2, 0, objArr, i, i2);
        return i + i2;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // Bounds are checked against length, not the array size; a null slot throws rather than
        // being returned.
        BoundsUtil.checkIndex(i, this.length);
        Object obj = this.array[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    public final Object[] getArray() {
        return this.array;
    }

    public final int getLength() {
        return this.length;
    }

    public final int offset() {
        return 0;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.length;
    }
}
