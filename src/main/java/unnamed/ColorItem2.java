/*
 * Pairs a chart colour slot with its value: kind is final, while color stays writable.
 */
package unnamed;

/**
 * One row of the chart colour list: which colour of the chart's ChartColorInfo it shows (kind, 0
 * to 21, as TaggedTask.onColorSelected writes them back) and that colour.
 */
public final class ColorItem2 {
    public final byte kind;
    public int color;

    public ColorItem2(byte kind, int color) {
        this.kind = kind;
        this.color = color;
    }
}
