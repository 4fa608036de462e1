/*
 * Click listener for a DrawerAdapter. Mode 0 sends nav_payment_list and every other mode sends
 * nav_accounts to the adapter's changeTracker, cast to Dispatcher4.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.R;

public final class NavigationClickListener implements View.OnClickListener {

    public final byte mode;
    public final DrawerAdapter owner;

    public NavigationClickListener(DrawerAdapter drawerAdapter, byte mode) {
        this.mode = mode;
        this.owner = drawerAdapter;
    }

    @Override
    public final void onClick(View view) {
        DrawerAdapter owner = this.owner;
        switch (mode) {
            case 0:
                Dispatcher4 dispatcher4 = (Dispatcher4) owner.changeTracker;
                // A null tracker makes the click a no-op.
                if (dispatcher4 != null) {
                    dispatcher4.invoke(R.id.nav_payment_list);
                    return;
                }
                break;

            default:
                dispatcher4 = (Dispatcher4) owner.changeTracker;
                if (dispatcher4 != null) {
                    dispatcher4.invoke(R.id.nav_accounts);
                    return;
                }
                break;
        }
    }
}
