/*
 * Pairs a screen's content view with a full-screen flag, and converts dp to pixels using that
 * view's display density.
 */
package unnamed;

import android.view.View;

/**
 * A screen's content view, and whether the screen is shown full screen; window insets pad its
 * content unless it is.
 */
public final class ToolbarFragmentHolder {
    public final View contentView;
    public boolean fullScreen;

    public ToolbarFragmentHolder(View contentView) {
        this.contentView = contentView;
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25, so the result is 26.
        return Math.round(dp * contentView.getResources().getDisplayMetrics().density);
    }
}
