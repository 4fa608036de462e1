/*
 * An immutable chart event that pairs one chart id with the packed values for that chart's info
 * line.
 */
package unnamed;

/**
 * The values shown in a chart's info line: symbol, period, description and market state.
 */
public final class ChartInfoUpdate implements ChartEvent {
    public final int chartId;
    public final ObjectPack info;

    public ChartInfoUpdate(int chartId, ObjectPack info) {
        this.chartId = chartId;
        this.info = info;
    }
}
