package unnamed;

public final class PositionRecord {
    public final Long timeMsc;
    public final RecordType type;
    public final RecordState state;
    public final Integer flags;
    public final Integer sourceId;
    public final Integer index;

    public final Integer group;

    public PositionRecord(final ObjectPack pack) {
        super();
        timeMsc = (Long) pack.timeMsc;
        type = (RecordType) pack.type;
        state = (RecordState) pack.state;
        flags = (Integer) pack.flags;
        sourceId = (Integer) pack.sourceId;
        index = (Integer) pack.index;
        group = (Integer) pack.group;
    }
}
