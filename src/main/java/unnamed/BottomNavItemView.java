/*
 * Bottom-navigation menu item view that supplies its own item margin and item layout resources to
 * the shared MenuViewBase logic.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;

public final class BottomNavItemView extends MenuViewBase {
    @Override // unnamed.MenuViewBase
    public int getItemDefaultMarginResId() {
        // The base class reads this dimension resource id for the item's default margin.
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override // unnamed.MenuViewBase
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    public BottomNavItemView(Context context) {
        super(context);
    }
}
