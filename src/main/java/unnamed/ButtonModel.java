/*
 * Immutable value pairing an icon id with a title resource id as a ButtonSpec. Equality, hash and
 * text form all derive from just those two ints, so two instances built from the same pair behave
 * as equal keys or list items.
 */
package unnamed;

public final class ButtonModel implements ButtonSpec {
    public final int icon;
    public final int titleRes;

    public ButtonModel(int icon, int titleRes) {
        this.icon = icon;
        this.titleRes = titleRes;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true; otherwise both ints must match on another ButtonModel.
        if (this != other) {
            if (other instanceof ButtonModel) {
                ButtonModel otherButton = (ButtonModel) other;
                if (this.icon == otherButton.icon && this.titleRes == otherButton.titleRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iconHash = Integer.hashCode(this.icon);
        int titleHash = Integer.hashCode(this.titleRes);

        // Integer.hashCode returns the int itself, so icon 2 and title 5 hash to 2*31+5 = 67.
        int result = iconHash * 31;
        result = result + titleHash;
        return result;
    }

    @Override
    public final String toString() {
        return "Button(icon=" + this.icon + ", titleRes=" + this.titleRes + ")";
    }
}
