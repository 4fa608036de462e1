/*
 * A FrameLayout meant to live in a host ViewGroup's overlay and to be tagged on the host under
 * ghost_view_holder. It accepts children only while attached. When its children run out, it clears
 * the tag, leaves the overlay and marks itself detached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

public final class GhostViewHolder extends FrameLayout {

    public static final int NO_VALUE = 0;
    public ViewGroup host;
    public boolean attached;

    public GhostViewHolder(Context context) {
        super(context);
    }

    /**
     * Recurses before adding, so the list runs from the topmost ViewGroup ancestor down to the
     * view itself.
     */
    public static void collectAncestors(View view, ArrayList<View> ancestors) {
        var parent = view.getParent();
        if (parent instanceof ViewGroup) {
            var vp = (ViewGroup) parent;
            collectAncestors(vp, ancestors);
        }

        ancestors.add(view);
    }

    @Override
    public void onViewAdded(View child) {
        if (attached) {
            super.onViewAdded(child);
            return;
        }

        Logger2.stateError("This GhostViewHolder is detached!");
    }

    @Override
    public void onViewRemoved(View child) {
        var vg = host;
        super.onViewRemoved(child);
        // Checked after the superclass removal: it detaches when no children remain, or when the
        // only child left is the one being removed.
        if (getChildCount() == 1 && getChildAt(0) == child || getChildCount() == 0) {
            // Uses the host read before the superclass call.
            vg.setTag(R.id.ghost_view_holder, null);
            vg.getOverlay().remove(this);
            this.attached = false;
        }
    }
}
