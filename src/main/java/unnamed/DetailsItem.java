/*
 * An immutable value compared by content. Two records whose six fields match are equal and hash
 * alike, so equals can tell whether a record changed. Objects.equals and Objects.hash let the
 * nullable iconRight and badge take part.
 */
package unnamed;

import java.util.Objects;

/**
 * One menu record of the navigation drawer as shown: its navigation id, icon, optional right-hand
 * icon, title string, unread badge text (null shows none) and whether it is the selected screen.
 */
public final class DetailsItem {
    public final int id;
    public final int icon;
    public final Integer iconRight;
    public final int title;
    public final String badge;
    public final boolean selected;

    public DetailsItem(int id, int icon, Integer iconRight, int title, String badge, boolean selected) {
        this.id = id;
        this.icon = icon;
        this.iconRight = iconRight;
        this.title = title;
        this.badge = badge;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(other instanceof DetailsItem)) {
            return false;
        }
        DetailsItem item = (DetailsItem) other;
        return id == item.id && icon == item.icon && title == item.title && selected == item.selected
                && Objects.equals(iconRight, item.iconRight) && Objects.equals(badge, item.badge);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the primitives and accepts null for iconRight and badge. Equal
        // records, as defined by equals above, therefore get equal hashes.
        return Objects.hash(id, icon, iconRight, title, badge, selected);
    }
}
