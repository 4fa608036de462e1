/*
 * Wraps one ChartModeCallback for a coroutine to call later; the holder adds no behaviour of its
 * own.
 */
package unnamed;

/**
 * Holds the callback to tell, from a coroutine, that the chart mode changed.
 */
public final class ChartModeHolder {
    public final ChartModeCallback callback;

    public ChartModeHolder(ChartModeCallback callback) {
        this.callback = callback;
    }
}
