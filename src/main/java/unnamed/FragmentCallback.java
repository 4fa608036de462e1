/*
 * Forwards a screen's title, subtitle and menu to the main activity's toolbar for either a dialog
 * fragment or a list fragment; each constructor sets exactly one of the two and leaves the other
 * null, and every method uses whichever is set. When no activity or toolbar is found, the calls do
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
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.metatrader5.ui.common.BaseListFragment;

/**
 * On phones a dialog fragment shown in the activity, or a list screen, drives the main activity's
 * toolbar: its title, subtitle and menu, whose items go back to the fragment.
 */
public final class FragmentCallback implements ActionBarCallback, MenuProvider {
    /**
     * Title text size, in dp.
     */
    public static final int TITLE_SIZE_DP = 18;

    public final BaseDialogFragment fragment;
    public final BaseListFragment screen;

    public FragmentCallback(BaseDialogFragment fragment) {
        this.fragment = fragment;
        this.screen = null;
    }

    public FragmentCallback(BaseListFragment screen) {
        this.fragment = null;
        this.screen = screen;
    }

    private Toolbar toolbar() {
        // A list screen's activity is cast to MainActivity, so it must be one; a detached screen
        // yields null and so no toolbar.
        MainActivity activity = fragment != null ? fragment.getMainActivity() : (MainActivity) screen.getActivity();
        return activity != null ? activity.toolbar : null;
    }

    @Override
    public void setTitle(String title, int gravity) {
        // The gravity is ignored: the title always goes in at TITLE_SIZE_DP.
        Toolbar toolbar = toolbar();
        if (toolbar != null)
            toolbar.setTitle(TITLE_SIZE_DP, title);
    }

    @Override
    public void setSubtitle(String subtitle, int gravity) {
        Toolbar toolbar = toolbar();
        TextView view = toolbar != null ? toolbar.getSubTitleView() : null;
        if (view != null) {
            view.setText(subtitle);
            // A null or empty subtitle hides the view entirely, so an empty line takes no space.
            view.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        Toolbar toolbar = toolbar();
        if (toolbar != null) {
            // This object becomes the menu provider before the menu is populated, so menu creation
            // and item clicks reach the owning screen.
            toolbar.setMenuProvider(this);
            toolbar.populateMenu(menu);
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        if (fragment != null)
            fragment.addMenuItems(menu, inflater);
        else
            screen.addMenuItems(menu, inflater);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return fragment != null ? fragment.onOptionsItemSelected(item) : screen.onOptionsItemSelected(item);
    }
}
