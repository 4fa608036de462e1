/*
 * Window-insets implementation that reads insets and visibility straight from the platform
 * WindowInsets. It converts the type mask with EventTypes.toPlatform and wraps Insets results with
 * Event.from.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsApi30Impl extends InsetsImplBase {

    public static final DataSourceHolder CONSUMED;

    static {
        // Shared holder around the platform's consumed-insets constant, built with null as the
        // first argument.
        CONSUMED = DataSourceHolder.wrap(null, WindowInsets.CONSUMED);
    }

    public InsetsApi30Impl(final DataSourceHolder holder, final WindowInsets insets) {
        super(holder, insets);
    }

    @Override
    public Event getInsets(final int n) {
        return Event.from(this.platformInsets.getInsets(EventTypes.toPlatform(n)));
    }

    @Override
    public Event getInsetsIgnoringVisibility(final int n) {
        return Event.from(this.platformInsets.getInsetsIgnoringVisibility(EventTypes.toPlatform(n)));
    }

    /**
     * Intentionally empty: no root-view bounds are copied here.
     */
    @Override
    public void copyRootViewBounds(final View view) {
    }

    @Override
    public boolean isVisible(final int n) {
        return this.platformInsets.isVisible(EventTypes.toPlatform(n));
    }
}
