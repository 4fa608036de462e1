/*
 * An immutable set of four flags read by InsetsApplier; a false side keeps only the view's
 * original padding, and a true one adds that bar's inset to it.
 */
package unnamed;

/**
 * Which sides of a view take the system bar insets as extra padding: top, bottom, left, right.
 */
public final class InsetSides {
    public final boolean top;
    public final boolean bottom;
    public final boolean left;
    public final boolean right;

    public InsetSides(boolean top, boolean bottom, boolean left, boolean right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
