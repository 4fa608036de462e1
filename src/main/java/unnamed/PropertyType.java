/*
 * Lists property kinds in a fixed order. Callers read the ordinals, so inserting or reordering
 * constants changes what those numbers mean.
 */
package unnamed;

/**
 * Kinds of editable property of an indicator or chart object; the editor picks the input for a
 * property by its kind.
 */
public enum PropertyType {
    // IndicatorSettingsViewModel.applyToIndicator reads ordinals 0, 1 and 4 as integer kinds and
    // ordinal 2 as the decimal kind, so these first five keep their places.
    NUMBER,
    NUMBER_SIGNED,
    NUMBER_DECIMAL,
    NUMBER_DECIMAL_SIGNED,
    SPINNER,
    APPLY_TO,
    BOOLEAN,
    DEGREE,
    PRICE,
    TEXT,
    TIME,
    TIMEFRAMES,
    TIME_PRICE
}
