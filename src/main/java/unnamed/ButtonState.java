/*
 * Immutable pair of an enabled flag and an icon value, compared and hashed by both fields.
 */
package unnamed;

public final class ButtonState {
    public final boolean enabled;
    public final int icon;

    @Override
    public final boolean equals(Object object2) {
        Object object = this;
        if (object == object2) return true;
        if (!(object2 instanceof ButtonState)) return false;
        object = (ButtonState)object2;
        if (this.enabled != ((ButtonState)object).enabled) return false;
        if (this.icon == ((ButtonState)object).icon) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so enabled with icon 5 hashes
        // to 1231 * 31 + 5 = 38166.
        return Boolean.hashCode(this.enabled) * 31 + Integer.hashCode(this.icon);
    }

    @Override
    public final String toString() {
        return "ButtonState(enabled=" + this.enabled + ", icon=" + this.icon + ")";
    }

    /**
     * Arguments come icon first, then enabled, the reverse of the field order.
     */
    public ButtonState(int n, boolean bl) {
        this.enabled = bl;
        this.icon = n;
    }
}
