/*
 * A ViewPager that, on non-large screens, lets a touch begin a page swipe only inside a band along
 * its bottom edge; on large screens every touch goes to the normal paging logic. Any
 * RuntimeException thrown by ViewPager's own touch handling is swallowed and the event is reported
 * as not handled.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.syronix.metatrader5.ui.support.SupportedFragmentedActivity;

public class MetaViewPager extends ViewPager {
    /**
     * 50 dp converted to pixels with the system display density; e.g. density 2.0 gives a 100 px
     * band.
     */
    private final int edgeHeight = (int) (50.0F * Resources.getSystem().getDisplayMetrics().density);

    private final boolean tabletMode;

    public MetaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabletMode = SupportedFragmentedActivity.isLargeScreen(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Example: with an 800 px height and a 100 px band, a phone down event at y=650 is left to
        // the children, while one at y=750 reaches ViewPager.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
            && event.getY() < getMeasuredHeight() - edgeHeight
            && !tabletMode) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (RuntimeException ignored) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (RuntimeException ignored) {
        }
        return false;
    }
}
