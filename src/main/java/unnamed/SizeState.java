/*
 * Mutable holder of a size and a ready flag; EMPTY is a shared instance with no size that is not
 * ready.
 */
package unnamed;

import android.util.Size;

public final class SizeState {
    public static final SizeState EMPTY;
    public boolean ready;
    public Size size;

    static {
        SizeState sizeState = new SizeState();
        sizeState.size = null;
        sizeState.ready = false;
        EMPTY = sizeState;
    }
}
