/*
 * A frame layout that shows one child at a time; it remembers the page index so the index can be
 * applied to children that arrive by inflation.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stack of pages, its children, of which only the current one is shown.
 */
public class StackedWidget extends FrameLayout {

    private int currentPage;

    public StackedWidget(Context context) {
        super(context);
    }

    public StackedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StackedWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML exist only at this point, so the stored page (0 unless set earlier) is
        // applied to them here.
        setCurrentPage(currentPage);
    }

    /**
     * Shows the child at index page and hides the others; an index past the last child shows none.
     */
    public void setCurrentPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children added after this call keep their own visibility until setCurrentPage runs
            // again.
            child.setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
