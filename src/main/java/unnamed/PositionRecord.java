/*
 * Value holder that unpacks an ObjectPack into named, typed fields once, at construction.
 */
package unnamed;

/**
 * The seven values of an ObjectPack, typed, in slot order.
 */
public final class PositionRecord {
    public final Long timeMsc;
    public final RecordType type;
    public final RecordState state;
    public final Integer flags;
    public final Integer sourceId;
    public final Integer index;

    public final Integer group;

    /**
     * Each slot is cast to its field type, so a slot holding another type throws
     * ClassCastException; null slots stay null.
     */
    public PositionRecord(final ObjectPack pack) {
        super();
        timeMsc = (Long) pack.first;
        type = (RecordType) pack.second;
        state = (RecordState) pack.third;
        flags = (Integer) pack.fourth;
        sourceId = (Integer) pack.fifth;
        index = (Integer) pack.sixth;
        group = (Integer) pack.seventh;
    }
}
