/*
 * Immutable pair of a float progress and an ItemTransformList feature. Equality, hash code and
 * text all come from both values.
 */
package unnamed;

public final class ProgressableFeature {
    public final ItemTransformList feature;
    public final float progress;

    public ProgressableFeature(float progress, ItemTransformList feature) {
        this.progress = progress;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProgressableFeature) {
            ProgressableFeature progressableFeature = (ProgressableFeature) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
            // Float.hashCode below.
            return Float.compare(this.progress, progressableFeature.progress) == 0 && Preconditions4.areEqual(this.feature, progressableFeature.feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes progress hash × 31 + feature hash. feature is dereferenced here, so hashCode
        // needs it to be non-null even though equals compares it through a helper.
        int hashCode = Float.hashCode(this.progress) * 31;
        return hashCode + this.feature.hashCode();
    }

    @Override
    public final String toString() {
        float f = this.progress;
        ItemTransformList itemTransformList = this.feature;
        StringBuilder sb = new StringBuilder();
        sb.append("ProgressableFeature(progress=");
        sb.append(f);
        sb.append(", feature=");
        sb.append(itemTransformList);
        sb.append(")");
        return sb.toString();
    }
}
