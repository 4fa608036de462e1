/*
 * Lets code that changed item state ask an open menu to redraw.
 */
package unnamed;

/**
 * A context menu that can redraw its items while it is open, after their enabled state changed.
 */
public interface RefreshableMenu {
    void refresh();
}
