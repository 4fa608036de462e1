/*
 * Callbacks told when a given view is updated, hidden or shown.
 */
package unnamed;

import android.view.View;

public interface ViewStateListener {
    void onViewUpdated(View view);

    void onViewHidden(View view);

    void onViewShown(View view);
}
