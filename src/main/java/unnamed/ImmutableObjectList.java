/*
 * Read-only list over a backing array in which only the first length slots are elements; the array
 * itself may be longer. The internal-array accessors expose the range from 0 to length so callers
 * can copy straight from the array. A shared EMPTY instance stands for the empty list.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableBaseList {
    public static final ImmutableObjectList EMPTY;
    public final transient Object[] elements;
    public final transient int length;

    static {
        ImmutableObjectList immutableObjectList = new ImmutableObjectList(new Object[0], 0);
        EMPTY = immutableObjectList;
    }

    public ImmutableObjectList(Object[] objArr, int i) {
        super((byte) 2);
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length, not the array size, so slots past length stay
        // unreachable.
        IndexChecks.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot makes get throw instead of returning null.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final Object[] getInternalArray() {
        return this.elements;
    }

    @Override
    public final int getInternalArrayStart() {
        return 0;
    }

    @Override
    public final int getInternalArrayEnd() {
        return this.length;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.length;
        // Copies the first length elements to the start of the target and returns that count, so
        // the target needs at least length slots.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
