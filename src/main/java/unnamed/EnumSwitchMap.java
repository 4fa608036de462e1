package unnamed;

/**
 * Switch tables of enum constants, and cannot be instantiated directly.
 */
public abstract class EnumSwitchMap {
    /**
     * RecordKind ordinal to case: 1 for a folder, 2 for a symbol.
     */
    public static final int[] recordKindMap = new int[RecordKind.values().length];

    static {
        recordKindMap[RecordKind.Folder.ordinal()] = 1;
        recordKindMap[RecordKind.Symbol.ordinal()] = 2;
    }
}
