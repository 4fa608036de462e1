/*
 * An immutable value describing one settings row. Equality, hashing and toString all cover the
 * same four fields, so two rows built from the same data compare equal.
 */
package unnamed;

/**
 * One row of a settings list: a title string resource, an optional subtitle, and a checkbox state
 * (null for a row without a checkbox).
 */
public final class RecordSetting {
    public final int id;
    public final int title;
    public final String subtitle;
    public final Boolean checked;

    public RecordSetting(int id, int title, String subtitle, Boolean checked) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordSetting)) {
            return false;
        }
        RecordSetting that = (RecordSetting) other;
        // The two nullable fields go through Preconditions4.areEqual instead of a direct equals
        // call on a possibly null reference.
        return id == that.id && title == that.title && Preconditions4.areEqual(subtitle, that.subtitle) && Preconditions4.areEqual(checked, that.checked);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, and each step multiplies by 31 before adding. For example, id 1,
        // title 2, no subtitle and no checkbox give ((1*31+2)*31+0)*31+0 = 31713.
        int hash = (Integer.hashCode(id) * 31 + Integer.hashCode(title)) * 31 + (subtitle == null ? 0 : subtitle.hashCode());
        return hash * 31 + (checked == null ? 0 : checked.hashCode());
    }

    @Override
    public String toString() {
        return "RecordSetting(id=" + id + ", title=" + title + ", subtitle=" + subtitle + ", checked=" + checked + ")";
    }
}
