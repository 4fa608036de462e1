/*
 * A list that measures every adapter item and sizes its own width to the widest one plus padding,
 * so a popup built on it wraps its content. The height is measured as the parent asks; if
 * measuring fails with a null or state error, the list reports zero size.
 */
package net.syronix.metatrader5.ui.common.WrappedPopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import net.syronix.metatrader5.R;

public class ListViewWrap extends ListView {

    public ListViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewWrap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Checks all list items to find a
     * maximum item width
     */
    public final int getMaxItemWidth() {
        final Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        int itemWidth = 0;
        View itemView = null;
        // One view is passed back as the convertView for every position, so the adapter can reuse
        // it instead of inflating a new view each time.
        for (int i = 0; i < adapter.getCount(); i++) {
            itemView = adapter.getView(i, itemView, this);
            if (itemView != null) {
                if (itemView instanceof ViewGroup)
                itemView
                        .setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                // Measuring with 0 for both specs means UNSPECIFIED, which yields the item's
                // natural width; any view with the id check is measured on its own and its width
                // added on top.
                itemView.measure(0, 0);
                int width = itemView.getMeasuredWidth();

                final View mark = itemView.findViewById(R.id.check);
                if (mark != null) {
                    mark.measure(0, 0);
                    width += mark.getMeasuredWidth();
                }

                if (width > itemWidth) {
                    itemWidth = width;
                }
            }
        }
        return itemWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(MeasureSpec.makeMeasureSpec(getMaxItemWidth() +
                                                        getPaddingLeft() + getPaddingRight(),
                                                        MeasureSpec.EXACTLY),
                            heightMeasureSpec);
        } catch (NullPointerException | IllegalStateException ignored) {
            setMeasuredDimension(0, 0);
        }
    }
}
