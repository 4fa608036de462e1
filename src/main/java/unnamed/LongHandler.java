/*
 * A single-method callback that receives a long value.
 */
package unnamed;

/**
 * Takes a long value as it changes (a DispatchAdapter of kind 2 forwards every value, 0 too).
 */
public interface LongHandler {
    void handle(long value);
}
