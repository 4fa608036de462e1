/*
 * A single-method callback with no arguments and no result.
 */
package unnamed;

/**
 * What a click performs, for a view whose listener is ViewClickHandler kind 0.
 */
public interface ClickAction {
    void perform();
}
