/*
 * A no-argument callback for popup dismissal; run returns nothing.
 */
package unnamed;

/**
 * Told when a popup that a fragment showed is dismissed.
 */
public interface DismissCallback {
    void run();
}
