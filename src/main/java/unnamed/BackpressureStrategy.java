/*
 * Three policies: suspend, drop the oldest item, or drop the latest.
 */
package unnamed;

public enum BackpressureStrategy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    BackpressureStrategy() {
    }
}
