/*
 * Connects a BaseDialogFragment to a Toolbar. The fragment's title, subtitle and options-menu
 * calls are redirected to titleBar, and the Toolbar's menu callbacks come back through the
 * MenuProvider methods to the fragment. When titleBar is null, every ActionBarCallback method does
 * nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.MenuProvider;

import net.syronix.common.ui.ActionBarCallback;
import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;

/**
 * On tablets a dialog fragment has its own title bar: the fragment's title, subtitle and menu go
 * there, and the menu's items go back to the fragment.
 */
public final class TitleBarMenu implements ActionBarCallback, MenuProvider {
    public final Toolbar titleBar;
    public final BaseDialogFragment fragment;

    public TitleBarMenu(Toolbar titleBar, BaseDialogFragment fragment) {
        this.titleBar = titleBar;
        this.fragment = fragment;
    }

    @Override
    public void setTitle(String title, int gravity) {
        // gravity is not used; the title is always set with FragmentCallback.TITLE_SIZE_DP.
        if (titleBar != null)
            titleBar.setTitle(FragmentCallback.TITLE_SIZE_DP, title);
    }

    @Override
    public void setSubtitle(String subtitle, int gravity) {
        TextView view = titleBar != null ? titleBar.getSubTitleView() : null;
        if (view != null) {
            view.setText(subtitle);
            // TextUtils.isEmpty is true for both null and "", so either one hides the subtitle
            // line and frees its space.
            view.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        if (titleBar != null) {
            // This is registered as the provider before populateMenu, so onCreateMenu and
            // onMenuItemSelected below are in place when the menu is filled.
            titleBar.setMenuProvider(this);
            titleBar.populateMenu(menu);
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        fragment.addMenuItems(menu, inflater);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns the fragment's answer, which is true when the fragment handled the item.
        return fragment.onOptionsItemSelected(item);
    }
}
