/*
 * Window-insets implementation that answers inset queries straight from the platform WindowInsets:
 * each type mask is converted with InsetsTypes.toPlatformType, and each platform Insets result is
 * wrapped with Event.fromPlatform.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsApi30 extends WindowInsetsImpl30 {
    public static final DataSourceHolder CONSUMED_INSETS;

    static {
        // Shared holder for the platform's consumed insets, not tied to any view.
        CONSUMED_INSETS = DataSourceHolder.wrap(null, WindowInsets.CONSUMED);
    }

    public InsetsApi30(final DataSourceHolder dataSourceHolder, final WindowInsets windowInsets) {
        super(dataSourceHolder, windowInsets);
    }

    @Override
    public final void onViewAttached(final View view) {
        // intentionally empty
    }

    @Override
    public Event getInsets(final int n) {
        return Event.fromPlatform(this.platformInsets.getInsets(InsetsTypes.toPlatformType(n)));
    }

    @Override
    public Event getInsetsIgnoringVisibility(final int n) {
        return Event.fromPlatform(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(n)));
    }

    @Override
    public boolean isVisible(final int n) {
        // Visibility is returned from the platform object as is.
        return this.platformInsets.isVisible(InsetsTypes.toPlatformType(n));
    }
}
