/*
 * Passes each destination that a navigation controller reaches on to its FragmentRouter. The
 * dialog container's stub start resets the router's lastDialogDestination, and every other
 * destination goes to updateScreenInfo.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import net.syronix.metatrader5.R;

/**
 * Follows a navigation controller of a FragmentRouter (kind 0; MainActivity registers it on the
 * dialog container's): each destination reached, by navigating or by going back, becomes the
 * screen named in crash reports.
 */
public final class BackStackListener implements NavController.OnDestinationChangedListener {
    public final FragmentRouter router;
    public final byte kind;

    public BackStackListener(FragmentRouter router, byte kind) {
        this.router = router;
        this.kind = kind;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // the dialog container's back at its start: the dialog is closed, and its screen may open again
        if (destination.getId() == R.id.nav_stub) {
            // The stub is not reported as a screen, because the method returns before
            // updateScreenInfo.
            this.router.lastDialogDestination = 0;
            return;
        }
        // Only the destination id is passed on; the controller and the arguments are not read.
        this.router.updateScreenInfo(destination.getId());
    }
}
