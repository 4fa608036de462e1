package net.syronix.metatrader5.types;

/**
 * <p>
 * Parameters for history request result
 * </p>
 */
public class HistoryInfoRecord {
    /**
     * Plain public counters with no checks. All three start at zero.
     */
    public int total;    /// Total record count
    public int filled;  /// Records filled
    public int canceled;  /// Records canceled
}
