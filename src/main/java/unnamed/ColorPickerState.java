/*
 * Mutable holder of a picker's current colour and of its listener, which starts out null.
 */
package unnamed;

/**
 * The color a line's color picker holds, and who is told when it changes.
 */
public final class ColorPickerState {
    public int color;
    public ColorChangeListener listener;

    public ColorPickerState(int color) {
        this.color = color;
    }
}
