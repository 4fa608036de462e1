/*
 * Overrides five callbacks of its superclass and routes each one by kind. For kind 0 the target is
 * cast to CarouselLayoutManager, for kind 1 to SnapHelperHost, and any callback without a case for
 * the current kind falls through to the superclass. The target must therefore match the kind, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScroller extends androidx.recyclerview.widget.d {
    public final byte kind;
    public final Object target;

    public CarouselScroller(Object object, Context context, byte kind) {
        super(context);
        this.kind = kind;
        target = object;
    }

    @Override
    public final PointF a(int dx) {
        switch(this.kind) {
            case 0:
                // Kind 0 takes the scroll vector for position dx from the carousel layout manager.
                return ((CarouselLayoutManager)this.target).a(dx);
            default:
                return super.a(dx);
        }
    }

    @Override
    public final float j(DisplayMetrics displayMetrics) {
        switch(this.kind) {
            case 1:
                // With kind 1 the speed is 100 divided by the screen density, so a density of 400
                // dpi gives 0.25.
                return 100.0F / (float)displayMetrics.densityDpi;
            default:
                return super.j(displayMetrics);
        }
    }

    @Override
    public final int k(int i) {
        switch(this.kind) {
            case 1:
                // With kind 1 the superclass value is capped at 100.
                return Math.min(100, super.k(i));
            default:
                return super.k(i);
        }
    }

    @Override
    public final void e(View view, ScrollAction action) {
        switch(this.kind) {
            case 1:
                SnapHelperHost helper = (SnapHelperHost)this.target;
                // Asks the snap helper how far the view is from its snapped position, as x and y
                // distances.
                int[] values2 = helper.calculateDistanceToSnap(helper.recyclerView.getLayoutManager(), view);
                int x = values2[0];
                int y = values2[1];
                // The larger absolute distance goes through k, which is capped at 100, then is
                // divided by 0.3356 and rounded up. For x = 300 and y = 0 this gives k = 100 and
                // ceil(297.97) = 298.
                int time = (int) Math.ceil(this.k(Math.max(Math.abs(x), Math.abs(y))) / 0.3356);
                // A duration of zero, such as when both distances are 0, leaves the action
                // unchanged.
                if (time > 0) {
                    action.update(x, y, time, this.j);
                }
                break;
            default:
                super.e(view, action);
        }
    }

    @Override
    public final int h(View view, int i) {
        switch(this.kind) {
            case 0:
                CarouselLayoutManager layoutManager2 = (CarouselLayoutManager)this.target;
                // h returns an offset only when u is set and U0() is true; i uses the opposite
                // U0() test, so at most one of them returns a nonzero value. The offset is p minus
                // R0 for the view's adapter position, truncated to an int.
                if (layoutManager2.u != null && layoutManager2.U0()) {
                    int position = androidx.recyclerview.widget.k.M(view);
                    float offset = layoutManager2.R0(position, layoutManager2.Q0(position));
                    return (int)(layoutManager2.p - offset);
                }
                return 0;
            default:
                return super.h(view, i);
        }
    }

    @Override
    public final int i(View view, int i) {
        switch(this.kind) {
            case 0:
                CarouselLayoutManager layoutManager = (CarouselLayoutManager)this.target;
                // This mirrors h but applies when U0() is false.
                if (layoutManager.u != null && !layoutManager.U0()) {
                    int position = androidx.recyclerview.widget.k.M(view);
                    float offset = layoutManager.R0(position, layoutManager.Q0(position));
                    return (int)(layoutManager.p - offset);
                }
                return 0;
            default:
                return super.i(view, i);
        }
    }
}
