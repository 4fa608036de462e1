/*
 * Adapts a CarouselLayoutManager to the RectAlignmentPolicy contract. Sizes and spacing are read
 * from the manager, children are placed between given left and right edges, and rectangles are
 * clipped, pushed or shifted only along the x axis.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutStrategy extends RectAlignmentPolicy {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutStrategy(CarouselLayoutManager layoutManager) {
        super(0);
        this.layoutManager = layoutManager;
    }

    @Override
    public final void clampOverlap(RectF rectF, RectF rectF2, RectF rectF3) {
        // When rectF2 straddles rectF3's left edge, the left edges of rectF and rectF2 both move
        // right by the overlap; e.g. rectF2 spanning 10..50 against a left edge of 20 adds 10 to
        // each.
        float f = rectF2.left;
        float f2 = rectF3.left;
        if (f < f2 && rectF2.right > f2) {
            float f3 = f2 - f;
            rectF.left += f3;
            rectF2.left += f3;
        }
        float f4 = rectF2.right;
        float f5 = rectF3.right;
        if (f4 > f5) {
            // Reads rectF2.left after the first adjustment; both rights are cut by the overhang
            // past rectF3.right but never below their own left, so widths stay non-negative.
            float f6 = rectF2.left;
            if (f6 < f5) {
                float f7 = f4 - f5;
                rectF.right = Math.max(rectF.right - f7, rectF.left);
                rectF2.right = Math.max(rectF2.right - f7, rectF2.left);
            }
        }
    }

    @Override
    public final RectF createRect(float f, float f2, float f3, float f4) {
        // Spans f4 in from each end of f2 and is f high; e.g. f=100, f2=300, f4=20 gives (20, 0,
        // 280, 100).
        return new RectF(f4, 0.0f, f2 - f4, f);
    }

    @Override
    public final int getTotalSize() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return carouselLayoutManager.o - carouselLayoutManager.I();
    }

    @Override
    public final int getAvailableSize() {
        return this.layoutManager.n;
    }

    @Override
    public final int getTrailingOffset() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return carouselLayoutManager.V0() ? carouselLayoutManager.n : 0;
    }

    @Override
    public final int getSpacing() {
        return this.layoutManager.L();
    }

    @Override
    public final void layoutChild(View child, int left, int right) {
        int i = this.layoutManager.L();
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        androidx.recyclerview.widget.k.S(child, left, i, right,
                androidx.recyclerview.widget.k.C(child) + layoutParams.topMargin + layoutParams.bottomMargin + i);
    }

    @Override
    public final void clampBounds(RectF rectF, RectF rectF2, RectF rectF3) {
        if (rectF2.right <= rectF3.left) {
            // When rectF2 lies wholly left of rectF3, rectF ends one unit below its floored right
            // (10.4 becomes 9), and its left is pulled in to keep left <= right.
            float floor = (float) Math.floor(rectF.right) - 1.0f;
            rectF.right = floor;
            rectF.left = Math.min(rectF.left, floor);
        }
        if (rectF2.left >= rectF3.right) {
            float ceil = (float) Math.ceil(rectF.left) + 1.0f;
            rectF.left = ceil;
            rectF.right = Math.max(ceil, rectF.right);
        }
    }

    @Override
    public final void offsetView(View view, Rect rect, float f, float f2) {
        // The shift is truncated toward zero; e.g. rect.left 100, f 10 and f2 150 move the view 40
        // to the right.
        view.offsetLeftAndRight((int) (f2 - (rect.left + f)));
    }
}
