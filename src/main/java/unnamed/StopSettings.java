/*
 * Immutable value object for stop-loss and take-profit values with a mode and a pips flag, using
 * field-by-field equality and hashing.
 */
package unnamed;

public final class StopSettings {
    public final boolean pipsRatio;
    public final int stopsMode;
    public final double stopLossValue;
    public final double takeProfitValue;

    public StopSettings(double stopLossValue, double takeProfitValue, int stopsMode, boolean pipsRatio) {
        this.stopLossValue = stopLossValue;
        this.takeProfitValue = takeProfitValue;
        this.stopsMode = stopsMode;
        this.pipsRatio = pipsRatio;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopSettings)) {
            return false;
        }
        StopSettings stopSettings = (StopSettings) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.stopLossValue, stopSettings.stopLossValue) != 0 || Double.compare(this.takeProfitValue, stopSettings.takeProfitValue) != 0 || this.stopsMode != stopSettings.stopsMode) {
            return false;
        }
        return this.pipsRatio == stopSettings.pipsRatio;
    }

    @Override 
    public final int hashCode() {
        // This is the usual 31-multiplier fold over stopLoss, takeProfit and stopsMode, with the
        // pipsRatio hash added last. Equal objects therefore always hash alike.
        return Boolean.hashCode(this.pipsRatio) + (((Double.hashCode(this.stopLossValue) * 31 + Double.hashCode(this.takeProfitValue)) * 31 + this.stopsMode) * 31);
    }

    @Override 
    public final String toString() {
        // The labels valueSL and valueTP stand for stopLossValue and takeProfitValue.
        return "Record(valueSL=" + this.stopLossValue + ", valueTP=" + this.takeProfitValue + ", stopsMode=" + this.stopsMode + ", pipsRatio=" + this.pipsRatio + ")";
    }
}
