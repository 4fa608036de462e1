/*
 * Redeclares the NavController destination listener method unchanged, so implementations work
 * wherever an OnDestinationChangedListener is expected.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public interface NavigationCallback extends NavController.OnDestinationChangedListener {
    public void onDestinationChanged(NavController source, NavDestination preference, Bundle bundle);
}
