/*
 * Chart event carrying one chart's border settings. All three values are set once in the
 * constructor and are only read afterwards by whoever handles the event.
 */
package unnamed;

/**
 * Whether a chart draws its right border, and the border's distance from the right edge.
 */
public final class ChartBorderWork implements ChartEvent {
    public final int chartId;
    public final int margin;
    public final boolean visible;

    public ChartBorderWork(int chartId, int margin, boolean visible) {
        this.chartId = chartId;
        this.margin = margin;
        this.visible = visible;
    }
}
