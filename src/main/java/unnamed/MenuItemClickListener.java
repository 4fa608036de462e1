package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuProvider;

/**
 * Click on a toolbar's inline menu button (kind 0 an icon, 1 a title): the item goes to the menu
 * provider the toolbar has at that moment.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final View toolbar;
    public final MenuItem item;
    public final byte kind;

    public MenuItemClickListener(View toolbar, MenuItem item, byte kind) {
        this.toolbar = toolbar;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MenuProvider provider = null;
        if (toolbar instanceof net.syronix.common.ui.Toolbar) {
            provider = ((net.syronix.common.ui.Toolbar) toolbar).menuProvider;
        } else if (toolbar instanceof net.syronix.channels.Toolbar) {
            provider = ((net.syronix.channels.Toolbar) toolbar).menuProvider;
        }
        if (provider != null) {
            provider.onMenuItemSelected(item);
        }
    }
}
