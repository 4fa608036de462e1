/*
 * FrameLayout that stacks its children one under another below a settable top offset and sizes
 * itself to hold them. With two or more children, onMeasure treats the first as a fixed header and
 * gives the second the remaining height, capped unless scrolling is enabled; onLayout then stacks
 * every child in order. The setters only change fields and don't request a new layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class PaddedFrameLayout extends FrameLayout {
    public int paddingTop;
    public boolean scrollingEnabled;

    // Stacks the children vertically, starting below the top padding.
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = this.getChildCount();
        int padding = this.paddingTop;

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child starts at the larger of the running offset and its own top, plus its top
            // margin; offset 50, top 0 and margin 8 give 58, and with height 100 and bottom margin
            // 4 the next offset is 162.
            int top = Math.max(padding, child.getTop()) + lp.topMargin;
            child.layout(child.getLeft(), top, child.getRight(), top + child.getMeasuredHeight());
            padding = top + child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        int fixedHeight = 0;
        View scrollable = this.getChildAt(0);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A single child is measured with the parent's spec and no header; children after the
        // second are measured only by the FrameLayout pass.
        if (childCount > 1) {
            View fixed = this.getChildAt(0);
            this.measureChild(fixed, widthMeasureSpec, heightMeasureSpec);
            LayoutParams fixedParams = (LayoutParams) fixed.getLayoutParams();
            fixedHeight = fixed.getMeasuredHeight() + fixedParams.bottomMargin + fixedParams.topMargin;
            // This is the height left after the header with its margins and the top offset.
            int availableHeight = heightSize - fixedHeight - this.paddingTop;
            scrollable = this.getChildAt(1);
            if (!this.scrollingEnabled) {
                // AT_MOST caps the content at the remaining height; with scrolling enabled it gets
                // the parent's original spec.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
            }
        }

        LayoutParams params = (LayoutParams) scrollable.getLayoutParams();
        this.measureChild(scrollable, widthMeasureSpec, heightMeasureSpec);
        int contentHeight = scrollable.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        int totalHeight = fixedHeight + contentHeight + this.paddingTop;
        // The height is at least the spec size, and larger when the content needs more.
        this.setMeasuredDimension(getMeasuredWidth(), Math.max(heightSize, totalHeight));
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    public PaddedFrameLayout(Context context) {
        super(context);
    }
}
