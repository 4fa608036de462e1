/*
 * Window-insets listener that pads a view's side margins by the system insets.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

/**
 * The base margins are kept apart from the params, so each insets pass recomputes from them
 * instead of adding insets on top of earlier results.
 */
public final class MarginInsetsListener implements WindowInsetsListener {
    public final ViewGroup.MarginLayoutParams params;
    public final int baseLeft;
    public final int baseRight;

    public MarginInsetsListener(ViewGroup.MarginLayoutParams params, int baseLeft, int baseRight) {
        this.params = params;
        this.baseLeft = baseLeft;
        this.baseRight = baseRight;
    }

    @Override
    public final ViewContext onApplyWindowInsets(View view, ViewContext insets) {
        int i = SearchView.M0;
        Event insets2 = insets.impl.getInsets(647);
        // For example, baseLeft 16 with a left inset of 24 gives leftMargin 40. The insets are
        // returned unchanged, so other handlers still receive them.
        int newLeft = this.baseLeft + insets2.left;
        ViewGroup.MarginLayoutParams params = this.params;
        params.leftMargin = newLeft;
        params.rightMargin = this.baseRight + insets2.right;
        return insets;
    }
}
