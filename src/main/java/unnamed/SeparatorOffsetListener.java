/*
 * Recomputes the separator's visibility on every offset change of the app bar; a null separator
 * makes each call do nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Shows the separator under the app bar only once the bar has scrolled fully out of view, when
 * the list meets the pinned part directly.
 */
public final class SeparatorOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final View separator;

    public SeparatorOffsetListener(View separator) {
        this.separator = separator;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (separator == null) {
            return;
        }
        // The offset runs from 0 when expanded to minus the scroll range when collapsed. With
        // range 200, offset −200 gives 0 and shows the separator, while −150 gives 50 and hides
        // it.
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
        separator.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
    }
}
