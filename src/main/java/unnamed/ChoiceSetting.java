/*
 * Adds the option list and the picked entry to the base setting fields, which the constructor
 * forwards unchanged. Only selected can be replaced later.
 */
package unnamed;

import java.util.List;

/**
 * A property picked from a list, a SPINNER or APPLY_TO input: its choices (CodeName) and the one
 * picked, whose code applyToIndicator writes back to the indicator.
 */
public final class ChoiceSetting extends SelectionListener3 {
    public final List options;
    public CodeName selected;

    public ChoiceSetting(int propertyId, int id, String name, Object value, PropertyType type, List options, CodeName selected) {
        super(propertyId, id, name, value, type);
        this.options = options;
        this.selected = selected;
    }
}
