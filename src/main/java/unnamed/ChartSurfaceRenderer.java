/*
 * Both triggers end in onSizeChanged: the default onEvent forwards its object and both ints
 * unchanged.
 */
package unnamed;

/**
 * The thread that draws the chart surfaces: a surface's size change, and the terminal's redraw
 * event (1003) that it is subscribed to, ask it for a new pass.
 */
public interface ChartSurfaceRenderer extends EventListener {
    void onSizeChanged(Object data, int param, int extra);

    @Override
    default void onEvent(Object obj, int arg1, int arg2) {
        onSizeChanged(obj, arg1, arg2);
    }
}
