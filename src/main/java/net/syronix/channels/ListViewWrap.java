/*
 * Sizes this list to its widest item rather than to its parent. onMeasure asks measureContentWidth
 * for the width and adds the horizontal padding. measureContentWidth builds and measures every
 * adapter item off-screen and keeps the largest width. The sum is then forced as an exact width
 * before the normal ListView measuring runs.
 */
package net.syronix.channels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import net.syronix.metatrader5.R;

/*
    Simple extension that allows listview to grow to required width.
 */
public class ListViewWrap
        extends ListView {

    public ListViewWrap(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWrap(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 when there is no adapter or the adapter is empty. Otherwise each row is built with
     * getView, measured without bounds, widened by its check child if one exists, and compared
     * with the running maximum.
     */
    public final int measureContentWidth() {
        final Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        View itemView = null;
        int maxWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing back the previous item as convertView lets the adapter reuse one view for
            // all rows instead of building a new view for each.
            itemView = adapter.getView(i, itemView, this);

            if (itemView == null) {
                continue;
            }

            // to correctly measure view, we need to set it layout params width to WRAP_CONTENT
            if (itemView instanceof ViewGroup) {
                itemView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            }

            // UNSPECIFIED is a mode constant with size 0, so passing it as the whole spec asks for
            // the view's natural size with no limit.
            itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            int itemWidth = itemView.getMeasuredWidth();
            final View checkView = itemView.findViewById(R.id.check);
            if (checkView != null) {
                checkView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                // The check child's width is added on top of the item's own width. For example, an
                // item of 120 px with a 24 px check counts as 144 px.
                itemWidth += checkView.getMeasuredWidth();
            }

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            // The parent's width spec is ignored. For example, a widest item of 200 px with 8 px
            // padding on each side gives an exact width of 216 px.
            widthMeasureSpec = measureContentWidth() + horizontalPadding;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (final NullPointerException | IllegalStateException err) {
            // If measuring throws either of these exceptions, the list reports 0 x 0 instead of
            // passing the exception up to layout.
            setMeasuredDimension(0, 0);
        }
    }
}
