/*
 * Gets the width as an int, truncated by LineWidthSliderListener.
 */
package unnamed;

/**
 * Told the line width the user set on a line style view.
 */
public interface LineStyleListener {
    void onWidthChanged(int value);
}
