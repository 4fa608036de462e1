/*
 * Read-only list over an enum array that serves as kotlin EnumEntries. Lookups use each constant's
 * ordinal as its index, so contains, indexOf and lastIndexOf take constant time and rely on the
 * array holding the constants in ordinal order.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class ImmutableEnumList extends kotlin.collections.AbstractList implements kotlin.enums.EnumEntries, RandomAccess, Serializable {
    public final Enum[] values;

    public ImmutableEnumList(Enum[] enumArr) {
        super();
        this.values = enumArr;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum enumArr = (Enum) obj;
        // The slot is compared by identity, so a constant of another enum with the same ordinal is
        // not reported as contained.
        if ((Enum) ArrayUtils2.getOrNull(this.values, enumArr.ordinal()) == enumArr) {
            return true;
        }
        return false;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = this.values;
        int length = enumArr.length;
        if (i < 0 || i >= length) {
            // An index outside 0 to size-1, such as 5 in a list of 5, goes to
            // Logger2.indexOutOfBounds with the index and size in the message.
            Logger2.indexOutOfBounds(ArrayUtils.buildMessage(i, length, "index: ", ", size: "));
            return null;
        }
        return enumArr[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum enumArr = (Enum) obj;
        int ordinal = enumArr.ordinal();
        if ((Enum) ArrayUtils2.getOrNull(this.values, ordinal) == enumArr) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum enumArr = (Enum) obj;
        int ordinal = enumArr.ordinal();
        // Enum constants are unique, so the last index equals the first.
        if ((Enum) ArrayUtils2.getOrNull(this.values, ordinal) == enumArr) {
            return ordinal;
        }
        return -1;
    }
}
