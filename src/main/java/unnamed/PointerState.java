/*
 * Mutable pointer data: the view, the down coordinates, the pointer index and a pressed flag.
 */
package unnamed;

import android.view.View;

public final class PointerState {
    public View view;
    public float downX = 0.0f;
    public float downY = 0.0f;
    public int pointerIndex;
    public boolean pressed = false;
}
