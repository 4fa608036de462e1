/*
 * Caps its height by rewriting the height measure spec before FrameLayout measures its children.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame of an action sheet shown as a centered dialog: it grows with its content up to maxHeight
 * pixels (Integer.MAX_VALUE: no cap), beyond which the content scrolls.
 */
public final class SheetContainer extends FrameLayout {
    public int maxHeight = Integer.MAX_VALUE;

    public SheetContainer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At the default of Integer.MAX_VALUE the spec passes through unchanged.
        if (maxHeight != Integer.MAX_VALUE) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED parent gives no size, so maxHeight alone is the limit; otherwise the
            // smaller value wins. For example, a parent's 800 with maxHeight 600 becomes AT_MOST
            // 600, and an EXACTLY 400 becomes AT_MOST 400.
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
