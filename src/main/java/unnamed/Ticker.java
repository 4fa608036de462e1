/*
 * Declares a single callback, tick, taking nothing and returning nothing.
 */
package unnamed;

public interface Ticker {
    void tick();
}
