/*
 * Wraps a platform WindowInsets and answers stable-inset queries from it. The Event built from the
 * four stable inset values is cached on first request, and setStableInsets replaces that cache.
 * The consume methods wrap the platform's consumed results through DataSourceHolder.wrap with
 * null, and isConsumed defers to the platform object.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWithStableInsets extends WindowInsetsBase {
    /**
     * Null means not built yet, so passing null to setStableInsets makes the next getStableInsets
     * rebuild from the platform values.
     */
    public Event cachedStableInsets = null;

    public WindowInsetsWithStableInsets(DataSourceHolder consumed, WindowInsets source) {
        super(consumed, source);
    }

    @Override
    public DataSourceHolder consumeStableInsetsCompat() {
        // The platform call returns separate insets, so this instance and its cached stable insets
        // are left as they are.
        return DataSourceHolder.wrap(null, platformInsets.consumeStableInsets());
    }

    @Override
    public DataSourceHolder consumeSystemWindowInsetsCompat() {
        return DataSourceHolder.wrap(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final Event getStableInsets() {
        Event cached = this.cachedStableInsets;
        if (cached == null) {
            WindowInsets insets = this.platformInsets;
            // Arguments go in left, top, right, bottom order.
            cached = Event.of(
                    insets.getStableInsetLeft(),
                    insets.getStableInsetTop(),
                    insets.getStableInsetRight(),
                    insets.getStableInsetBottom()
            );
            this.cachedStableInsets = cached;
        }
        return cached;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Event stableInsets) {
        this.cachedStableInsets = stableInsets;
    }
}
