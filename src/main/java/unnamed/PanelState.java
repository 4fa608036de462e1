package unnamed;

/**
 * An indicator of the current panel state.
 */
public enum PanelState {
    /**
     * Declaration order sets the ordinals; reordering changes ordinal and compareTo results.
     */
    CLOSE,
    OPEN,
    FULL
}
