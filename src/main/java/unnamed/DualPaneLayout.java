/*
 * Lays out two panes either side by side or stacked and records the result as rectangles. Each
 * pane's aspect ratio is clamped to the range 0.5 to 2. The top field serves as the gap between
 * the panes, and left is never read during layout. layoutPanes appends both rectangles to the
 * caller's list and returns the size of their union. setFrom overwrites both fields from a view
 * holder, so it changes the gap used by later layouts.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DualPaneLayout {
    public int left;
    public int top;

    public DualPaneLayout(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public static double clampedAspectRatio(Size size) {
        // Width over height, limited to between 0.5 and 2; for example, 400x100 gives 4, which is
        // clamped to 2.
        double lg = (size.getWidth() * 1.0d) / size.getHeight();
        return Math.min(Math.max(lg, 0.5d), 2.0d);
    }

    public final void setFrom(RecyclerView.ViewHolder oVar) {
        View view = oVar.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public final Size layoutPanes(Size size, Size size2, int i, ArrayList arrayList, boolean z) {
        double d;
        double d2;
        int i2 = this.top;
        double clampedAspectRatio = clampedAspectRatio(size);
        double clampedAspectRatio2 = clampedAspectRatio(size2);
        if (z) {
            double d3 = i;
            int i3 = this.top;
            // Splits the length minus the gap so that both panes share one height. With ratios 2
            // and 1, i=310 and top=10, the first pane is 300/(1/2+1)=200 wide and the second is
            // 100 wide, and both are 100 high.
            double d4 = (d3 - i3) / ((clampedAspectRatio2 / clampedAspectRatio) + 1.0d);
            d2 = (clampedAspectRatio2 * d4) / clampedAspectRatio;
            d = d4;
        } else {
            // When stacked, both panes take the full length as their width, and each height
            // follows from that pane's own ratio.
            double d5 = i;
            d = d5;
            d2 = d5;
        }
        double d6 = d2 / clampedAspectRatio2;
        Rect rect = new Rect(0, 0, (int) d, (int) (d / clampedAspectRatio));
        Rect rect2;
        if (z) {
            // The second pane starts at the first pane's far edge plus the gap.
            int start = Math.max(rect.left, rect.right) + i2;
            rect2 = new Rect(start, 0, (int) (start + d2), (int) d6);
        } else {
            int start = Math.max(rect.top, rect.bottom) + i2;
            rect2 = new Rect(0, start, (int) d2, (int) (start + d6));
        }
        arrayList.add(rect);
        arrayList.add(rect2);
        Rect rect3 = new Rect(rect);
        rect3.union(rect2);
        return new Size(rect3.width(), rect3.height());
    }

    public DualPaneLayout() {
    }
}
