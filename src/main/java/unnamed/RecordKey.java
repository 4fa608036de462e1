/*
 * Makes a value key from an id and a kind, so two keys with equal fields count as one in
 * hash-based maps and sets.
 */
package unnamed;

/**
 * Key of a row's expansion state in the trade list: the record id together with its kind (1 for
 * a position, 3 for an order), so a position and an order with the same number stay apart.
 */
public final class RecordKey {
    public final long id;
    public final int kind;

    public RecordKey(long id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordKey)) {
            return false;
        }
        RecordKey other = (RecordKey) obj;
        return id == other.id && kind == other.kind;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields so keys that differ only in kind hash apart: id 5 with kind 1 gives
        // 5*31+1 = 156, and with kind 3 gives 158.
        return Long.hashCode(id) * 31 + kind;
    }
}
