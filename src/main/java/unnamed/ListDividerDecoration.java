/*
 * RecyclerView decoration that draws one Drawable as a horizontal divider between rows, spanning
 * the width inside the list's left and right padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends androidx.recyclerview.widget.h {
    public final Drawable divider;

    public ListDividerDecoration(Drawable drawable) {
        this.divider = drawable;
    }

    // Draws the divider below every child except the last one.
    @Override
    public final void h(Canvas canvas, RecyclerView recyclerView) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        // The bound childCount - 2 skips the last child; with 3 children it draws after children 0
        // and 1, and with 0 or 1 child it draws nothing.
        for (int i = 0; i <= childCount - 2; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The divider starts below the child's bottom margin. The cast works because
            // RecyclerView.LayoutParams extends MarginLayoutParams.
            int bottom = childAt.getBottom() + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            Drawable divider = this.divider;
            // The divider's height is its intrinsic height, measured from that bottom edge.
            divider.setBounds(paddingLeft, bottom, width, divider.getIntrinsicHeight() + bottom);
            divider.draw(canvas);
        }
    }
}
