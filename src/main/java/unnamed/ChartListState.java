/*
 * An immutable snapshot of the chart ids and the selected id. The list is kept as passed, not
 * copied.
 */
package unnamed;

import java.util.List;

/**
 * The charts shown on the charts screen, in window order, and the one selected among them.
 */
public final class ChartListState {
    public final List<Integer> chartIds;
    public final int selectedChart;

    public ChartListState(List<Integer> chartIds, int selectedChart) {
        this.chartIds = chartIds;
        this.selectedChart = selectedChart;
    }
}
