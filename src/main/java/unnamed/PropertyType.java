package unnamed;

/**
 * Kinds of editable property of an indicator or chart object; the editor picks the input for a
 * property by its kind.
 */
public enum PropertyType {
    APPLY_TO,
    BOOLEAN,
    DEGREE,
    NUMBER,
    NUMBER_DECIMAL,
    NUMBER_DECIMAL_SIGNED,
    NUMBER_SIGNED,
    PRICE,
    SPINNER,
    TEXT,
    TIME,
    TIMEFRAMES,
    TIME_PRICE
}
