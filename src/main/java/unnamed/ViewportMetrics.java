/*
 * The three load directions; ViewportHint.measure answers PREPEND and APPEND and throws for
 * REFRESH.
 */
package unnamed;

/**
 * The direction of a page load that a viewport hint is measured for.
 */
public enum ViewportMetrics {
    REFRESH,
    PREPEND,
    APPEND;
}
