package unnamed;

/**
 * Selects which protective price level a value refers to.
 */
public enum OrderLevelType {

    /**
     * Stop loss level
     */
    STOP_LOSS,

    /**
     * Take profit level
     */
    TAKE_PROFIT
}
