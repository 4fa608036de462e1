/*
 * An immutable chart event carrying a single chart id.
 */
package unnamed;

/**
 * The chart to show maximized; -1 shows all charts.
 */
public final class ChartOpenWork implements ChartEvent {
    public final int chartId;

    public ChartOpenWork(int chartId) {
        this.chartId = chartId;
    }
}
