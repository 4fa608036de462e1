/*
 * A value class: equality, hashing and text cover all four fields, so two rows built from the same
 * arguments are interchangeable. The two-argument constructor gives the default text colour and no
 * mark.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * One row of a popup menu: its title, an optional icon, the title's colour and an optional mark
 * (null for none, true for a checked row, false for an unchecked one).
 */
public class ItemPayload {
    public final int titleRes;
    public final Integer iconRes;
    public final int textColorRes;
    public final Boolean rowState;

    public ItemPayload(int titleRes, Integer iconRes) {
        this(titleRes, iconRes, R.color.text, null);
    }

    public ItemPayload(int titleRes, Integer iconRes, int textColorRes, Boolean rowState) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.textColorRes = textColorRes;
        this.rowState = rowState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing exact classes keeps an instance of a subclass from equalling a plain
        // ItemPayload, so equals stays symmetric.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ItemPayload that = (ItemPayload) other;
        return titleRes == that.titleRes && Preconditions4.areEqual(iconRes, that.iconRes) && textColorRes == that.textColorRes && Preconditions4.areEqual(rowState, that.rowState);
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with factor 31, counting null as 0; e.g. titleRes 1, iconRes
        // null, textColorRes 2 and no mark give ((1*31+0)*31+2)*31+0 = 29853.
        int hash = Integer.hashCode(titleRes) * 31 + (iconRes == null ? 0 : iconRes.hashCode());
        hash = (hash * 31 + Integer.hashCode(textColorRes)) * 31;
        return hash + (rowState == null ? 0 : rowState.hashCode());
    }

    @Override
    public String toString() {
        return "ItemPayload(titleRes=" + titleRes + ", iconRes=" + iconRes + ", textColorRes=" + textColorRes + ", rowState=" + rowState + ")";
    }
}
