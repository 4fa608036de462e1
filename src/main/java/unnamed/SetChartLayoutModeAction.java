/*
 * Event carrying a chart layout mode; equality, hash and text all depend on that mode alone.
 */
package unnamed;

public final class SetChartLayoutModeAction implements ChartEvent {

    public final byte mode;

    public SetChartLayoutModeAction(final int mode) {
        // Narrowed to a byte, so values outside -128..127 wrap: 200 is stored as -56, and equals
        // compares the wrapped values.
        this.mode = (byte) mode;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this != object) {
            if (object instanceof SetChartLayoutModeAction) {
                return mode == ((SetChartLayoutModeAction) object).mode;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(mode);
    }

    @Override
    public final String toString() {
        return StringFormatter.formatBuilder(mode, "SetChartLayoutMode(mode=", ")").toString();
    }
}
