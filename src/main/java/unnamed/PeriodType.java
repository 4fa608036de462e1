package unnamed;

/**
 * Ordinals follow declaration order (0, 1, 2), so reordering changes ordinal() and compareTo.
 */
public enum PeriodType {
    DAILY,
    MONTHLY,
    INSTANT,
}
