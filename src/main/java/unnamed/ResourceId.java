/*
 * Value key around one int resource id: equality and hash code depend on resId alone, and toString
 * wraps the id in "Resource(resId=" and ")" through StringFormatter.surround.
 */
package unnamed;

public final class ResourceId implements ResourceKey {
    public final int resId;

    public ResourceId(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ResourceId) {
            ResourceId that = (ResourceId) other;
            if (resId == that.resId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(resId);
    }

    @Override
    public final String toString() {
        return StringFormatter.surround(resId, "Resource(resId=", ")");
    }
}
