/*
 * Base for drag and swipe handling of RecyclerView items: subclasses give movement flags, while
 * the shown code converts direction flags between relative and absolute form, raises a dragged
 * item above its siblings and restores it, and scales auto-scroll speed while dragging past an
 * edge. onChildDraw and clearView share the saved elevation through a view tag.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import net.syronix.metatrader5.R;

public abstract class ItemTouchCallback {
    private static final int ABS_HORIZONTAL_DIR_FLAGS = 789516;
    private static final long DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS = 2000;
    public static final ScrollInterpolator dragScrollInterpolator = new ScrollInterpolator((byte) 0);
    public static final ScrollInterpolator dragViewScrollCapInterpolator = new ScrollInterpolator((byte) 1);
    public int cachedMaxDragScrollSpeed = -1;

    /**
     * Flags outside ABS_HORIZONTAL_DIR_FLAGS are kept; the masked bits move two places left, or
     * for a nonzero layout direction one place first, with any bit still inside the mask moved two
     * more.
     */
    public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
        int masked = flags & ABS_HORIZONTAL_DIR_FLAGS;
        if (masked == 0) {
            return flags;
        }
        int unmasked = flags & ~masked;
        if (layoutDirection == 0) {
            return unmasked | (masked << 2);
        }
        return unmasked | (((masked << 1) & -789517) | (((masked << 1) & ABS_HORIZONTAL_DIR_FLAGS) << 2));
    }

    public abstract int getMovementFlags(RecyclerView.ViewHolder viewHolder);

    /**
     * Restores the elevation onChildDraw saved, if any, then clears the tag and translation so the
     * next drag saves a fresh value.
     */
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            Float floatValue = (Float) tag;
            WeakHashMap viewMap = ViewCompatState.viewMap;
            view.setElevation(floatValue.floatValue());
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        View view = viewHolder.itemView;
        // Saved only on the first active frame: once the tag is set, later frames skip this,
        // keeping the pre-drag value, and the item sits 1 above the highest other child.
        if (z && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            WeakHashMap viewMap = ViewCompatState.viewMap;
            Float elevation = view.getElevation();
            float f3 = 0.0f;
            int childCount = recyclerView.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                View childAt = recyclerView.getChildAt(i2);
                if (childAt != view) {
                    WeakHashMap childViewMap = ViewCompatState.viewMap;
                    float elevation2 = childAt.getElevation();
                    if (elevation2 > f3) {
                        f3 = elevation2;
                    }
                }
            }
            view.setElevation(f3 + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        view.setTranslationX(f);
        view.setTranslationY(f2);
    }

    /**
     * Mirrors convertToAbsoluteDirection with right shifts over the mask 3158064; input with no
     * masked bits returns unchanged.
     */
    public int convertToRelativeDirection(int i, int i2) {
        int i3 = i & 3158064;
        if (i3 == 0) {
            return i;
        }
        int i4 = i ^ i3;
        if (i2 == 0) {
            return i4 | (i3 >> 2);
        }
        return i4 | (((i3 >> 1) & -3158065) | (((i3 >> 1) & 3158064) >> 2));
    }

    /**
     * Per-frame speed is the cached maximum scaled by the overshoot i2 relative to i (capped at 1)
     * and by drag time j up to 2000 ms, so j=1000 feeds 0.5 to the time interpolator; a result
     * truncated to 0 becomes 1 for positive i2 and -1 otherwise.
     */
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int i, int i2, long j) {
        int signum;
        int i3 = this.cachedMaxDragScrollSpeed;
        // -1 means the dimension has not been read yet; it is loaded once and reused.
        if (i3 == -1) {
            i3 = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
            this.cachedMaxDragScrollSpeed = i3;
        }
        int abs = Math.abs(i2);
        int signum2 = (int) Math.signum(i2);
        float min = Math.min(1.0f, (abs * 1.0f) / i);
        int interpolation = (int) (dragViewScrollCapInterpolator.getInterpolation(min) * (signum2 * i3));
        float f = j <= DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS ? ((float) j) / ((float) DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS) : 1.0f;
        int interpolation2 = (int) (((float) interpolation) * dragScrollInterpolator.getInterpolation(f));
        if (interpolation2 == 0) {
            if (i2 > 0) {
                signum = 1;
            } else {
                signum = -1;
            }
            return signum;
        }
        return interpolation2;
    }

    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
    }

    public void onDragRelease(RecyclerView.ViewHolder viewHolder) {
    }
}
