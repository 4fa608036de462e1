/*
 * Measures child views of a RecyclerView layout manager along one axis. Each measuring method
 * casts owner to the manager and returns a decorated edge or size adjusted by the view's margins,
 * a padding from J or K, the manager's n, l or m field, or an edge that P writes into a reused
 * Rect. The static create picks one of two subclasses by orientation. The six lifecycle callbacks
 * and createResult all throw IllegalStateException, so callers must not reach them on this class.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AxisMeasureHelper
{
    /**
     * The layout-manager constructor sets this to Integer.MIN_VALUE; the other constructor stores
     * the value it is given.
     */
    public int value;
    public final Object owner;
    /**
     * With the layout-manager constructor this is a scratch Rect that getBoundsStart and
     * getBoundsEnd reuse, so no Rect is allocated per call; with the other constructor it holds a
     * String.
     */
    public final Object extra;

    /**
     * Only instances built here hold a LayoutManager in owner, which every measuring method casts
     * to, so only these instances may use those methods.
     */
    public AxisMeasureHelper(final androidx.recyclerview.widget.RecyclerView.LayoutManager owner) {
        this.value = Integer.MIN_VALUE;
        this.extra = new Rect();
        this.owner = owner;
    }

    /**
     * Orientation 0 yields subclass e and 1 yields f. Any other value goes to
     * Checks.illegalArgument, and null is returned if that call comes back.
     */
    public static AxisMeasureHelper create(final androidx.recyclerview.widget.RecyclerView.LayoutManager k, final int n) {
        if (n == 0) {
            return new androidx.recyclerview.widget.e(k);
        }
        if (n == 1) {
            return new androidx.recyclerview.widget.f(k);
        }
        Checks.illegalArgument("invalid orientation");
        return null;
    }

    public void onCreate(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onStart(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public int getEndWithMargin(final View view) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).getClass();
        // Example: a decorated right edge of 300 with a right margin of 8 gives 308, the outer
        // edge including the margin.
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) owner).getDecoratedRight(view) + layoutParams.rightMargin;
    }
    
    public int getSizeWithMargins(final View view) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).getClass();
        // Adds both horizontal margins to the decorated measured width: 200 + 8 + 8 gives 216.
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) owner).getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }
    
    public int getCrossSizeWithMargins(final View view) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).getClass();
        // Same as the width version, but uses the decorated measured height plus the top and
        // bottom margins.
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) owner).getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }
    
    public int getStartWithMargin(final View view) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).getClass();
        // The margin is subtracted because the outer start edge lies before the decorated left: 16
        // - 8 gives 8.
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) owner).getDecoratedLeft(view) - layoutParams.leftMargin;
    }
    
    public int getExtent() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).n;
    }
    
    public int getExtentAfterEndPadding() {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager manager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.owner;
        // Example: an n of 1080 and a K() of 24 give 1056.
        return manager.n - manager.K();
    }
    
    public int getEndPadding() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).K();
    }
    
    public int getMode() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).l;
    }
    
    public int getCrossMode() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).m;
    }
    
    public int getStartPadding() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).J();
    }
    
    public int getInnerExtent() {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager manager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.owner;
        // Subtracts both paddings: 1080 - 16 - 24 gives 1040.
        return manager.n - manager.J() - manager.K();
    }
    
    public int getBoundsEnd(final View view) {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager manager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.owner;
        final Rect rect = (Rect)this.extra;
        // P writes into the shared rect in place, and only its right edge is read.
        manager.P(rect, view);
        return rect.right;
    }
    
    public int getBoundsStart(final View view) {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager manager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)this.owner;
        final Rect rect = (Rect)this.extra;
        // Same as getBoundsEnd, but the left edge of the shared rect is read.
        manager.P(rect, view);
        return rect.left;
    }
    
    public void offsetBy(final int offset) {
        ((androidx.recyclerview.widget.RecyclerView.LayoutManager)owner).T(offset);
    }

    public void onResume(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onPause(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onStop(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onDestroy(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public DelegateResult createResult(final DelegateOwner delegateOwner) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Stores the three values unchanged; owner and extra then hold Strings rather than a layout
     * manager and a Rect.
     */
    public AxisMeasureHelper(final int value, final String owner, final String extra) {
        this.value = value;
        this.owner = owner;
        this.extra = extra;
    }
}
