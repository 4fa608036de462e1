/*
 * Marks a value as removed; toString prints it as Removed[item], and a null item appears as
 * Removed[null].
 */
package unnamed;

public final class RemovedItem {
    public final ValueBase item;

    public RemovedItem(ValueBase item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Removed[");
        builder.append(this.item);
        builder.append("]");
        return builder.toString();
    }
}
