/*
 * Holds only a reference to its owner and has no methods of its own.
 */
package unnamed;

/**
 * Ties a color picker to the view that shows the picked color (a LineStyleView, whose preview is
 * recolored).
 */
public final class ColorChangeListener {
    public final Object owner;

    public ColorChangeListener(Object owner) {
        this.owner = owner;
    }
}
