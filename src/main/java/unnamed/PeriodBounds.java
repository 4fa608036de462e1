/*
 * A mutable pair of millisecond bounds that callers set and read directly.
 */
package unnamed;

/**
 * The custom period of the history and reports: from and to in milliseconds, 0 while unset.
 */
public final class PeriodBounds {
    public long from;
    public long to;
}
