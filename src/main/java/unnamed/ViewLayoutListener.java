/*
 * Callback for laying out one child view, given position, delta and mode values and an offset
 * array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutListener extends LayoutCallback {
    void onLayoutChild(View view, int cx, int cy, int dx, int dy, int mode, int[] offset);
}
