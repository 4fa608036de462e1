/*
 * Routes navigation between two panes, each hosted by a NavHostFragment. The constructor finds
 * each pane's NavController. restoreStates gives both controllers a graph built by the
 * RequestFactory. intercept then forwards a request to the pane whose container id matches, but
 * only if that pane's graph holds the destination. restoreStates has to run before intercept,
 * because intercept reads each controller's graph.
 */
package unnamed;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import android.os.Bundle;

import net.syronix.metatrader5.R;

public final class ContentRouter implements NavigationInterceptor {
    public final androidx.fragment.app.Fragment primaryFragment;
    public final NavController primaryController;
    public final androidx.fragment.app.Fragment secondaryFragment;
    public final NavController secondaryController;
    public final RequestFactory navigator;

    public ContentRouter(androidx.fragment.app.Fragment primary, androidx.fragment.app.Fragment secondary, RequestFactory requestFactory) {
        this.primaryFragment = primary;
        this.secondaryFragment = secondary;
        this.navigator = requestFactory;
        // findNavController searches the fragment and its parents for a NavHostFragment, so each
        // argument must sit inside one.
        this.primaryController = NavHostFragment.findNavController(primary);
        this.secondaryController = NavHostFragment.findNavController(secondary);
    }

    // Bit 1 of the mask drops the primary state, bit 2 the secondary state.
    public static void restoreStates(ContentRouter contentRouter, Bundle bundle, Bundle bundle2, int mask) {
        Bundle primaryState;
        Bundle secondaryState;
        // Mask 0 restores both bundles, mask 3 starts both panes without saved state, and 1 or 2
        // clears only one of them.
        if ((mask & 1) == 0) {
            primaryState = bundle;
        } else {
            primaryState = null;
        }
        if ((mask & 2) == 0) {
            secondaryState = bundle2;
        } else {
            secondaryState = null;
        }
        // The factory is called once per pane and receives that pane's fragment id, so it can
        // return a different graph for each pane.
        contentRouter.primaryController.setGraph(contentRouter.navigator.create(contentRouter.primaryController.getNavInflater(), contentRouter.primaryFragment.getId()), primaryState);
        contentRouter.secondaryController.setGraph(contentRouter.navigator.create(contentRouter.secondaryController.getNavInflater(), contentRouter.secondaryFragment.getId()), secondaryState);
    }

    @Override // unnamed.NavigationInterceptor
    public final boolean intercept(int destinationId, int resId, Bundle bundle, NavOptions navOptions) {
        // destinationId names the target container: R.id.content selects the primary pane and
        // R.id.content_right the secondary. Any other id returns false and leaves the request to
        // the caller.
        if (destinationId == R.id.content) {
            // A destination missing from the pane's graph is not navigated; false tells the caller
            // this router did not handle it.
            if (this.primaryController.getGraph().findNode(resId) == null) {
                return false;
            }
            this.primaryController.navigate(resId, bundle, navOptions);
            return true;
        } else if (destinationId == R.id.content_right) {
            if (this.secondaryController.getGraph().findNode(resId) == null) {
                return false;
            }
            this.secondaryController.navigate(resId, bundle, navOptions);
            return true;
        } else {
            return false;
        }
    }
}
