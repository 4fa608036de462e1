/*
 * Carries the picked navigation row to the chart's navigation handler.
 */
package unnamed;

/**
 * A row picked in a chart's navigation popup, by the string id of its title: navigate_to_end,
 * reset_vertical_scale, auto_scale or free_chart_movement (ChartEventHandler mode 0 hands it to
 * ChartNavigationCoroutine).
 */
public final class PositionItem {
    /**
     * A string resource id of the row's title, not a row index.
     */
    public final int position;

    public PositionItem(int position) {
        this.position = position;
    }
}
