/*
 * Runs one of two deferred computations on a NavigationController, chosen by tag. Tag 0 recomputes
 * canGoBack and returns Unit; any other tag builds a GraphConfig from the controller's context and
 * its enabled setting.
 */
package unnamed;

import kotlin.Unit;

public final class PendingComputation implements Action {
    public final byte tag;
    public final NavigationController source;

    public PendingComputation(NavigationController navController, byte b) {
        this.tag = b;
        this.source = navController;
    }

    @Override
    public final Object compute() {
        boolean z = true;
        NavigationController navController = this.source;
        switch (this.tag) {
            case (byte) 0:
                FlagState flagState = navController.canGoBack;
                // True only when back handling is enabled and the back stack holds at least two
                // entries; with a single entry it is false.
                if (!navController.backHandlingEnabled || navController.getBackStackCount() <= 1) {
                    z = false;
                }
                flagState.setValue(z);
                return Unit.INSTANCE;
            default:
                return new GraphConfig(navController.context, navController.settings.enabled);
        }
    }
}
