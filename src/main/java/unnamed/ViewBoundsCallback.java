/*
 * The implementer answers along its own layout axis, so callers compare children against
 * parentStart and parentEnd.
 */
package unnamed;

import android.view.View;

/**
 * Gives the bounds of a list's visible area and of its children along the layout axis.
 */
public interface ViewBoundsCallback {
    View childAt(int index);

    int parentStart();

    int parentEnd();

    int childStart(View child);

    int childEnd(View child);
}
