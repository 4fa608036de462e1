/*
 * Routes a tablet chart page's navigation to one of three NavHost panels. The constructor looks up
 * each panel's controller, and setup must run next to give every controller a graph. After that,
 * intercept picks a controller by container ID and navigates only when that graph finds the
 * destination.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import net.syronix.metatrader5.R;

/**
 * The three panels of a tablet chart page: R.id.content (main), R.id.content_right (right) and
 * R.id.content_bottom (bottom), each with its own navigation controller. Navigation to one of these
 * containers goes to that panel's controller.
 */
public final class ThreePanels implements ChartPanels, NavigationInterceptor {
    public final Fragment mainFragment;
    public final NavController mainController;
    public final Fragment rightFragment;
    public final NavController rightController;
    public final Fragment bottomFragment;
    public final NavController bottomController;
    public final RequestFactory navigator;

    public ThreePanels(Fragment main, Fragment right, Fragment bottom, RequestFactory requestFactory) {
        this.mainFragment = main;
        this.rightFragment = right;
        this.bottomFragment = bottom;
        this.navigator = requestFactory;
        // findNavController throws IllegalStateException when a fragment has no NavController, so
        // the panels must already be hosted.
        this.mainController = NavHostFragment.findNavController(main);
        this.rightController = NavHostFragment.findNavController(right);
        this.bottomController = NavHostFragment.findNavController(bottom);
    }

    /**
     * Gives each panel the graph the navigator builds for its container. The start destinations
     * get args, except a panel whose mask bit is set (bit 1 main, bit 2 right, bit 4 bottom), which
     * starts with none.
     */
    public static void setup(ThreePanels panels, Bundle args, int mask) {
        // Mask 5 (bits 1 and 4) starts main and bottom with no args while right gets them; mask 0
        // gives args to all three.
        setGraph(panels.mainController, panels.mainFragment, panels.navigator, (mask & 1) == 0 ? args : null);
        setGraph(panels.rightController, panels.rightFragment, panels.navigator, (mask & 2) == 0 ? args : null);
        setGraph(panels.bottomController, panels.bottomFragment, panels.navigator, (mask & 4) == 0 ? args : null);
    }

    private static void setGraph(NavController controller, Fragment panel, RequestFactory navigator, Bundle args) {
        // The graph is built from the panel's container ID, so each panel gets its own graph; args
        // go to its start destination.
        controller.setGraph(navigator.create(controller.getNavInflater(), panel.getId()), args);
    }

    /**
     * Returns false for any other container, or when the panel's graph has no such destination,
     * so the caller sees the request as not handled.
     */
    @Override
    public final boolean intercept(int containerId, int destinationId, Bundle arguments, NavOptions navOptions) {
        NavController controller;
        if (containerId == R.id.content) {
            controller = mainController;
        } else if (containerId == R.id.content_right) {
            controller = rightController;
        } else if (containerId == R.id.content_bottom) {
            controller = bottomController;
        } else {
            return false;
        }
        // getGraph throws IllegalStateException before setup has run, so intercept needs setup
        // first.
        if (controller.getGraph().findNode(destinationId) == null) {
            return false;
        }
        controller.navigate(destinationId, arguments, navOptions);
        return true;
    }
}
