package unnamed;

import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;

/**
 * Builds the navigation graph of a pane from the pane's inflater and container id.
 */
public interface RequestFactory {
    NavGraph create(NavInflater request, int statusCode);
}
