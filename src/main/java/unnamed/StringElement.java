/*
 * Immutable holder of one label. equals is not overridden, so two elements with the same label are
 * still different objects.
 */
package unnamed;

/**
 * A text choice of a drop-down (MultiTypeArrayAdapter, type 3): the label its row shows.
 */
public final class StringElement {
    public final String label;

    public StringElement(String label) {
        this.label = label;
    }
}
