/*
 * Holds the positions, orders and assets lists of a finished load and compares two loads by the
 * contents of all three lists.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadedData implements LoadResult {
    public final ArrayList assets;
    public final ArrayList orders;
    public final ArrayList positions;

    public LoadedData(ArrayList positions, ArrayList orders, ArrayList assets) {
        this.positions = positions;
        this.orders = orders;
        this.assets = assets;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof LoadedData) && this.positions.equals(((LoadedData) obj).positions) && this.orders.equals(((LoadedData) obj).orders) && this.assets.equals(((LoadedData) obj).assets));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes (positions*31 + orders)*31 + assets; for example, hashes 1, 2 and 3 give
        // (31+2)*31+3 = 1026.
        return this.assets.hashCode() + ((this.orders.hashCode() + (this.positions.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Loaded(positions=" + this.positions + ", orders=" + this.orders + ", assets=" + this.assets + ")";
    }
}
