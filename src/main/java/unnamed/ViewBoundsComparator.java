/*
 * Orders BoundsNode items by their bounds: top ascending, then left, then bottom ascending, then
 * right. Left and right ascend in left-to-right order and descend when rtl is set. It returns 0
 * only when all four edges match. The two Rect fields are refilled on every call, so one instance
 * must not compare on several threads at once.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class ViewBoundsComparator implements Comparator {
    public final Rect firstBounds;
    public final Rect secondBounds;
    public final boolean rtl;
    public final FragmentOwner owner;

    public ViewBoundsComparator(boolean rtl, FragmentOwner companion) {
        this.firstBounds = new Rect();
        this.secondBounds = new Rect();
        this.rtl = rtl;
        this.owner = companion;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Throws NullPointerException when owner is null.
        this.owner.getClass();
        BoundsNode node = (BoundsNode) first;
        Rect rect = this.firstBounds;
        node.getBounds(rect);
        BoundsNode otherNode = (BoundsNode) second;
        otherNode.getBounds(this.secondBounds);
        int top = rect.top;
        Rect otherRect = this.secondBounds;
        int otherTop = otherRect.top;
        if (top < otherTop) {
            return -1;
        }
        if (top > otherTop) {
            return 1;
        }
        int left = rect.left;
        int otherLeft = otherRect.left;
        boolean equal = false;
        // Trace: lefts 10 and 20 give -1 without rtl; with rtl they fall to the final 1, putting
        // the right-most node first.
        if (left < otherLeft) {
            if (!this.rtl) {
                return -1;
            }
        } else if (left <= otherLeft) {
            int bottom = rect.bottom;
            int otherBottom = otherRect.bottom;
            if (bottom < otherBottom) {
                return -1;
            }
            if (bottom > otherBottom) {
                return 1;
            }
            int right = rect.right;
            int otherRight = otherRect.right;
            if (right < otherRight) {
                if (!this.rtl) {
                    return -1;
                }
            } else if (right > otherRight) {
                if (this.rtl) {
                    return -1;
                }
            } else {
                equal = true;
            }
            if (equal) {
                return 0;
            }
        } else if (this.rtl) {
            return -1;
        }
        // Shared result for every case where an edge sorts the first node later for the current
        // direction.
        return 1;
    }
}
