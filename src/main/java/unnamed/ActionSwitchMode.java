/*
 * Three states recording where the current order action choice came from.
 */
package unnamed;

/**
 * How the dialog's order action was last chosen: the one it opened with, one the dialog switched
 * to by itself, or one the user picked.
 */
public enum ActionSwitchMode {
    INITIAL,
    AUTO,
    MANUAL
}
