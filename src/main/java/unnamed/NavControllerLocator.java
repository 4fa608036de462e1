/*
 * Static helpers that resolve a fragment's NavController through
 * NavHostFragment.findNavController; find only forwards to findNavController, and the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Finds the navigation controller that a fragment belongs to (through its NavHostFragment, or the
 * activity's navigation host).
 */
public final class NavControllerLocator {
    private NavControllerLocator() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public static NavController find(Fragment fragment) {
        return findNavController(fragment);
    }
}
