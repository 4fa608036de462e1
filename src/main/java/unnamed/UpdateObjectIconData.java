/*
 * Immutable chart event that asks for an object icon to be shown or hidden on a chart, with a
 * right offset and an icon resource. Equality and the hash cover all four fields.
 */
package unnamed;

public final class UpdateObjectIconData implements ChartEvent {
    public final int chartId;
    public final boolean show;
    public final int rightOffset;
    public final int iconRes;

    /**
     * The parameter order differs from the field order: show comes last, so callers must pass
     * rightOffset and iconRes before it.
     */
    public UpdateObjectIconData(int chartId, int rightOffset, int iconRes, boolean show) {
        this.chartId = chartId;
        this.show = show;
        this.rightOffset = rightOffset;
        this.iconRes = iconRes;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateObjectIconData data)) {
            return false;
        }

        return this.chartId == data.chartId
                && this.show == data.show
                && this.rightOffset == data.rightOffset
                && this.iconRes == data.iconRes;
    }

    public final int hashCode() {
        // Computes ((chartId * 31 + showHash) * 31 + rightOffset) * 31 + iconRes, where
        // Boolean.hashCode is 1231 for true and 1237 for false. For example, chartId 1, show true,
        // offset 0 and icon 5 give (1262 * 31) * 31 + 5 = 1212787.
        int hashCode = Integer.hashCode(this.chartId) * 31;
        int c = (hashCode + Boolean.hashCode(this.show)) * 31;
        int c2 = (c + this.rightOffset) * 31;
        return Integer.hashCode(this.iconRes) + c2;
    }

    public final String toString() {
        return "UpdateObjectIcon(chartId=" + this.chartId + ", show=" + this.show + ", rightOffset=" + this.rightOffset + ", iconRes=" + this.iconRes + ")";
    }
}
