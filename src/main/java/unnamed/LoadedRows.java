/*
 * State holding a loaded list of rows. Equality, hash code and text all come from the list, so two
 * instances with equal row contents are equal. rows must be non-null for equals and hashCode.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadedRows implements RowsState {
    public final ArrayList rows;

    public LoadedRows(ArrayList rows) {
        this.rows = rows;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedRows)) {
            return false;
        }
        return this.rows.equals(((LoadedRows) obj).rows);
    }

    @Override
    public final int hashCode() {
        return this.rows.hashCode();
    }

    @Override
    public final String toString() {
        return "Loaded(rows=" + this.rows + ")";
    }
}
