/*
 * Collects three components from a builder and casts each slot to its concrete type, so a slot
 * holding another type fails with a ClassCastException right away.
 */
package unnamed;

public final class ComponentHolder2 {
    public final Snapshot primary;
    public final Marker secondary;
    public final PositionRecord tertiary;

    public ComponentHolder2(ComponentBuilder builder) {
        this.primary = (Snapshot) builder.primary;
        this.secondary = (Marker) builder.secondary;
        this.tertiary = (PositionRecord) builder.tertiary;
    }
}
