/*
 * Comparator2 that reverses another by swapping the arguments it passes on, so a sort that is
 * ascending under the original comes out descending. getOriginal returns the wrapped comparator.
 * Equality and the negated hash both come from that comparator, and toString appends ".reverse()".
 */
package unnamed;

import java.io.Serializable;

public final class ReversedComparator extends Comparator2 implements Serializable {
    public final Comparator2 original;
    
    public ReversedComparator(final Comparator2 original) {
        super(0);
        this.original = original;
    }
    
    @Override
    public final Comparator2 getOriginal() {
        return this.original;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        // Swapping the arguments, rather than negating the result, stays correct even when the
        // original returns Integer.MIN_VALUE, which has no positive counterpart.
        return this.original.compare(o2, o);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof ReversedComparator && this.original.equals(((ReversedComparator)o).original));
    }
    
    @Override
    public final int hashCode() {
        return -this.original.hashCode();
    }
    
    @Override
    public final String toString() {
        return this.original.toString() + ".reverse()";
    }
}
