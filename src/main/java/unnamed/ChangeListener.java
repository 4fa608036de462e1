/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package unnamed;

/**
 * Told to carry out the one action it was built for: a confirmed leave or delete, or the closing
 * of a quote panel.
 */
public interface ChangeListener {
    void onAction();
}
