/*
 * Callback that takes a view and a ViewContext of insets, and returns a ViewContext.
 */
package unnamed;

import android.view.View;

public interface OnApplyInsetsListener {
    ViewContext onApplyWindowInsets(View v, ViewContext insets);
}
