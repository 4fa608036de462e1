/*
 * Holds a validated description of a fold in a window: its bounding rectangle, its type and its
 * state, all fixed at construction. The constructor rejects bad rectangles before the object can
 * be used. Two instances are equal only when bounds, type and state all match, and hashCode
 * combines the same three parts. isSeparating reports whether the fold divides the window.
 */
package unnamed;

public final class FoldingFeatureInfo {

    public final WindowBounds bounds;

    public final FoldType type;

    public final FoldState state;

    public FoldingFeatureInfo(WindowBounds bounds, FoldType type, FoldState state) {
        this.bounds = bounds;
        this.type = type;
        this.state = state;
        // Only a rectangle with both width and height zero is rejected, so a thin line such as
        // width 0 and height 800 passes.
        if (bounds.getWidth() == 0 && bounds.getHeight() == 0) {
            Logger2.fail("Bounds must be non zero");
            throw null;
        }
        // The rectangle must touch the left or the top edge. Left 0 with top 300 passes, and so
        // does left 40 with top 0, but left 10 with top 20 fails.
        if (bounds.left != 0 && bounds.top != 0) {
            Logger2.fail("Bounding rectangle must start at the top or left window edge for folding features");
            throw null;
        }
    }

    public final boolean isSeparating() {
        FoldType hinge = FoldType.HINGE;
        FoldType foldType = this.type;
        // A hinge always separates, and a fold separates only while half opened; && binds tighter
        // than ||, so the state test applies only to FOLD.
        return foldType == hinge || foldType == FoldType.FOLD && state == FoldState.HALF_OPENED;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class otherClass = other != null ? other.getClass() : null;
        if (FoldingFeatureInfo.class.equals(otherClass)) {
            FoldingFeatureInfo info = (FoldingFeatureInfo) other;
            if (this.bounds.equals(info.bounds)) {
                if (type != info.type) {
                    return false;
                }
                return state == info.state;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields that equals compares with a multiplier of 31, so equal
        // objects give equal hashes.
        int value = bounds.hashCode() * 31;
        int value2 = (type.hashCode() + value) * 31;
        return state.hashCode() + value2;
    }

    @Override
    public final String toString() {
        return new StringBuilder(FoldingFeatureInfo.class.getSimpleName()).append(" { ").append(bounds).append(", type=")
                .append(type).append(", state=").append(state).append(" }").toString();
    }
}
