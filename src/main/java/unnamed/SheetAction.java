/*
 * Has a single method, so a lambda can stand for it.
 */
package unnamed;

/**
 * An action of a bottom sheet's row, given to the sheet by the screen that shows it; the sheet
 * runs it on a click and then closes.
 */
public interface SheetAction {
    void run();
}
