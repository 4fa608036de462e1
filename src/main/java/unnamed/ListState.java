/*
 * Immutable pair of an item list and a waiting flag, with value equality and a copy helper that
 * can replace either part.
 */
package unnamed;

import java.util.List;

public final class ListState {
    public final List items;
    public final boolean waiting;

    public ListState(List list, boolean bl) {
        this.items = list;
        this.waiting = bl;
    }

    /**
     * Bit 1 of n keeps the old items and bit 2 keeps the old waiting flag in place of the passed
     * ones; e.g. n = 2 gives the passed list with the old flag, and n = 3 gives an equal copy.
     */
    public static ListState copy(ListState listState, List list, boolean bl, int n) {
        if ((n & 1) != 0) {
            list = listState.items;
        }
        if ((n &= 2) != 0) {
            bl = listState.waiting;
        }
        return new ListState(list, bl);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ListState && Preconditions4.areEqual(this.items, ((ListState)object).items) && this.waiting == ((ListState)object).waiting) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List list = this.items;
        int n2 = 0;
        // A null list hashes as 0.
        int n3 = list == null ? 0 : list.hashCode();
        n3 *= 31;
        return n2 + n3 + Boolean.hashCode(this.waiting);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("State(items=");
        stringBuilder.append(this.items);
        stringBuilder.append(", waiting=");
        stringBuilder.append(this.waiting);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
