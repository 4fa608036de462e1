/*
 * Four colour ints fixed at construction: blueColor and redColor for the two trade directions, and
 * slColor and tpColor for the stop loss and take profit lines.
 */
package unnamed;

/**
 * Colours of the trade rows and the tick chart: buy and sell, and the stop loss and take profit
 * lines of the current chart.
 */
public final class ColorScheme {
    public final int blueColor;
    public final int redColor;
    public final int slColor;
    public final int tpColor;

    public ColorScheme(int blueColor, int redColor, int slColor, int tpColor) {
        this.blueColor = blueColor;
        this.redColor = redColor;
        this.slColor = slColor;
        this.tpColor = tpColor;
    }
}
