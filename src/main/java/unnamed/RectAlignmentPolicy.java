/*
 * Base for vertical placement of views and rectangles. Subclasses supply the spacing, the total
 * size and how a view is positioned. The shared methods shift rectangles when they overlap, snap
 * them to whole pixels away from another rectangle, build bounds and move a view by a computed
 * offset.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class RectAlignmentPolicy
{
    public final boolean enabled;
    
    public RectAlignmentPolicy(final int n) {
        this.enabled = (n != 0);
    }
    
    /**
     * If the second rect crosses the third's top, the first rect's top and the third's top both
     * move down by the overlap: tops of 10 and 30 with a bottom of 50 give a shift of 20. An
     * overhang past the third's bottom shrinks the bottoms of the first and second rects, but
     * never above their tops.
     */
    public void adjustOverlap(final RectF rectF, final RectF rectF2, final RectF rectF3) {
        final float top = rectF2.top;
        final float top2 = rectF3.top;
        if (top < top2 && rectF2.bottom > top2) {
            final float n = top2 - top;
            rectF.top += n;
            rectF3.top += n;
        }
        final float bottom = rectF2.bottom;
        final float bottom2 = rectF3.bottom;
        if (bottom > bottom2 && rectF2.top < bottom2) {
            final float n2 = bottom - bottom2;
            rectF.bottom = Math.max(rectF.bottom - n2, rectF.top);
            rectF2.bottom = Math.max(rectF2.bottom - n2, rectF2.top);
        }
    }
    
    public void snapToEdges(final RectF rectF, final RectF rectF2, final RectF rectF3) {
        if (rectF2.bottom <= rectF3.top) {
            // Floor minus 1 puts the bottom on a whole pixel above: 40.6 becomes 39, and the top
            // is pulled up to at most that value.
            rectF.top = Math.min(rectF.top, rectF.bottom = (float)Math.floor(rectF.bottom) - 1.0f);
        }
        if (rectF2.top >= rectF3.bottom) {
            rectF.bottom = Math.max(rectF.top = (float)Math.ceil(rectF.top) + 1.0f, rectF.bottom);
        }
    }
    
    public RectF createBounds(final float n, final float n2, final float n3, final float n4) {
        // Example: 100, 50 and 10 give left 0, top 10, right 50 and bottom 90.
        return new RectF(0.0f, n3, n2, n - n3);
    }
    
    public void offsetView(final View view, final Rect rect, final float n, final float n2) {
        // The difference is truncated toward zero: a top of 20, n of 5 and n2 of 40 move the view
        // by 15.
        view.offsetTopAndBottom((int)(n2 - (rect.top + n)));
    }
    
    public int getLeadingOffset() {
        return 0;
    }
    
    public abstract int getSpacing();
    
    public abstract int getTotalSize();
    
    public int getTrailingOffset() {
        return 0;
    }
    
    public int getExtraOffset() {
        return 0;
    }
    
    public abstract void position(final View p0, final int p1, final int p2);
}
