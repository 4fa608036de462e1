/*
 * Value object that asks for the colour picker dialog for one ColorItem. Equality, hashing and
 * text all derive from that item alone, so two actions for equal items are interchangeable.
 */
package unnamed;

public final class ColorPickerDialogAction implements ColorPickerAction {

    public final ColorItem item;

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return result;
        } else {
            if (other instanceof ColorPickerDialogAction) {
                // A null item would throw NullPointerException here and in hashCode.
                if (item.equals(((ColorPickerDialogAction) other).item)) {
                    return result;
                }
            }
            result = false;
            return result;
        }
    }

    @Override
    public final int hashCode() {
        return item.hashCode();
    }

    public final String toString() {
        return "ShowColorPickerDialog(item=" + item + ")";
    }

    public ColorPickerDialogAction(ColorItem item) {
        super();
        this.item = item;
    }
}
