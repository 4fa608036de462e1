/*
 * Applies a stored width and height to a DimensionHolder when run, and calls the holder's
 * onDimensionsChanged once, only when at least one of the two values differed.
 */
package unnamed;

public final class DimensionUpdater implements Runnable {
    public final DimensionHolder holder;
    public final int width;
    public final int height;

    public DimensionUpdater(DimensionHolder holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean changed;
        boolean anyChanged;
        int newWidth = this.width;
        int newHeight = this.height;
        DimensionHolder target = this.holder;
        if (target.width == newWidth) {
            changed = false;
        } else {
            target.width = newWidth;
            changed = true;
        }
        if (target.height == newHeight) {
            anyChanged = changed;
        } else {
            target.height = newHeight;
            anyChanged = true;
        }
        // For example, a holder at 100x50 given 100x60 updates only the height and fires one
        // callback; given 100x50 it fires none.
        if (anyChanged) {
            target.onDimensionsChanged();
        }
    }
}
