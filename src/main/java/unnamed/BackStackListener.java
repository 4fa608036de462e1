package unnamed;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/**
 * Follows a navigation controller of a FragmentRouter (kind 0): each destination reached, by
 * navigating or by going back, becomes the screen named in crash reports.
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
        this.router.updateScreenInfo(destination.getId());
    }
}
