/*
 * Combines the two possible row contents in one immutable value whose equality covers both fields.
 */
package unnamed;

import java.util.Objects;

/**
 * One row of the navigation drawer's list (DrawerAdapter mode 0): either the account header
 * (record null) or one menu record (header null). The first entry is always the header.
 */
public final class DrawerEntry {
    public final DrawerHeader header;
    public final DetailsItem record;

    public DrawerEntry(DrawerHeader header, DetailsItem record) {
        this.header = header;
        this.record = record;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawerEntry)) {
            return false;
        }
        DrawerEntry entry = (DrawerEntry) other;
        // Objects.equals counts two nulls as equal, so two header rows compare by header alone and
        // two record rows by record alone. hashCode uses the same two fields, so equal entries
        // hash alike.
        return Objects.equals(header, entry.header) && Objects.equals(record, entry.record);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(header, record);
    }
}
