/*
 * Both methods take the container id first, which picks the controller that acts on the call.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavOptions;

/**
 * Navigates in the main screen's containers (R.id.content, R.id.content_right,
 * R.id.content_dialog), each with its own navigation controller.
 */
public interface ContentNavigator {
    void navigate(int containerId, int destinationId, Bundle args, NavOptions navOptions);

    /**
     * The entry on top of the container's back stack, or null when the container has none.
     */
    NavBackStackEntry getCurrentEntry(int containerId);
}
