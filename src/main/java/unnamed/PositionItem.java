package unnamed;

/**
 * A row picked in a chart's navigation popup, by its position: 0 navigate to the end, 1 reset the
 * vertical scale, 2 auto scale or free chart movement (ChartEventHandler mode 0).
 */
public final class PositionItem {
    public final int position;

    public PositionItem(int position) {
        this.position = position;
    }
}
