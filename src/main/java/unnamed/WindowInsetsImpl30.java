/*
 * An insets layer that converts the platform's gesture and tappable-element insets into Event
 * values on first request and caches each in its own field. inset returns a new holder around a
 * shrunk copy of the platform insets, and stable insets are ignored.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl30 extends WindowInsetsCompatBase {
    public WindowInsetsImpl30(DataSourceHolder compatInsets, WindowInsets windowInsets) {
        super(compatInsets, windowInsets);
    }

    @Override
    public Event getMandatorySystemGestureInsets() {
        // A null cache means the value has not been computed yet; once filled it is never
        // refreshed, which holds because platform WindowInsets are immutable.
        if (mandatoryGestureInsetsCache != null) {
            return mandatoryGestureInsetsCache;
        }
        mandatoryGestureInsetsCache = Event.of(insets.getMandatorySystemGestureInsets());
        return mandatoryGestureInsetsCache;
    }

    @Override
    public Event getSystemGestureInsets() {
        if (systemGestureInsetsCache != null) {
            return systemGestureInsetsCache;
        }
        systemGestureInsetsCache = Event.of(insets.getSystemGestureInsets());
        return systemGestureInsetsCache;
    }

    @Override
    public Event getTappableElementInsets() {
        if (tappableElementInsetsCache != null) {
            return tappableElementInsetsCache;
        }
        tappableElementInsetsCache = Event.of(insets.getTappableElementInsets());
        return tappableElementInsetsCache;
    }


    @Override
    public DataSourceHolder inset(int left, int top, int right, int bottom) {
        // Returns a new holder and leaves this instance and its caches unchanged.
        return DataSourceHolder.wrap(null, insets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(Event stableInsets) {
        // Do nothing
    }

    public Event systemGestureInsetsCache = null;
    public Event mandatoryGestureInsetsCache = null;
    public Event tappableElementInsetsCache = null;
}
