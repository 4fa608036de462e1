/*
 * Four constants with ordinals 0 to 3: HIDING, HIDDEN, SHOWING, SHOWN.
 */
package unnamed;

public enum VisibilityState {
    HIDING,
    HIDDEN,
    SHOWING,
    SHOWN
}
