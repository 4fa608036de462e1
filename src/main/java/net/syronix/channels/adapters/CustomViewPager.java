/*
 * A ViewPager subclass that can swap in a ScaledScroller with adjustable speed or fixed duration,
 * turn swiping on and off, and size its height from its children. Measurement either follows the
 * current child's height (dynamic mode) or the tallest child's height (expand mode). Either mode
 * also recomputes scrollable, which the touch handlers check together with swipeEnabled before
 * passing events to the base pager.
 */
package net.syronix.channels.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.DynamicHeightListener;
import unnamed.PageChangeListener2;
import unnamed.ScaledScroller;

public class CustomViewPager extends ViewPager {
    public static final int NO_VALUE;

    public boolean dynamicHeight;

    public boolean swipeEnabled;

    public boolean scrollable;

    public boolean animateScroll;

    public boolean expandToMaxChildHeight;
    /**
     * Child index to measured height, filled only while expandToMaxChildHeight is on and kept
     * across measures.
     */
    public final SparseIntArray childHeights;
    /**
     * Stays null if the reflective setup below throws, in which case both scroll setters do
     * nothing.
     */
    public ScaledScroller scroller;

    public DynamicHeightListener dynamicHeightListener;

    static {
        NO_VALUE = 0;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeEnabled = true;
        scrollable = true;
        animateScroll = true;
        expandToMaxChildHeight = false;
        childHeights = new SparseIntArray();
        scroller = null;
        // Replace the pager's internal scroller with one whose speed can be scaled
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("i");
            scrollerField.setAccessible(true);
            Field sInterpolatorField = ViewPager.class.getDeclaredField("e1");
            sInterpolatorField.setAccessible(true);
            // The static field e1 is read as an Interpolator for the new scroller; scale 1.0 keeps
            // the default speed until changed, and the same object is then written into field i of
            // this instance.
            ScaledScroller scroller = new ScaledScroller(getContext(), (Interpolator) sInterpolatorField.get(null));
            scroller.scrollScale = 1.0;
            this.scroller = scroller;
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A PageChangeListener2 built on this pager is passed to b.
        b(new PageChangeListener2(this));
    }

    private void setScrollDuration(Integer durationMillis) {
        if (scroller != null) scroller.fixedDuration = durationMillis;
    }

    private void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) scroller.scrollScale = scrollFactor;
    }

    public static void clearScrollDuration(CustomViewPager pager) {
        // Passing null clears the fixed duration on the scroller.
        pager.setScrollDuration(null);
    }

    public static void resetScrollDurationFactor(CustomViewPager pager) {
        pager.setScrollDurationFactor(1.0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Both flags must be true before the base class sees the event, so a pager whose children
        // fit its width never intercepts.
        return this.swipeEnabled && this.scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dynamicHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = getMeasuredWidth();
            int itemHeight = getMeasuredHeight();
            int width = itemWidth - getPaddingLeft() - getPaddingRight();
            int widthMeasureSpecExact = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int currentItem = getCurrentItem();
            int totalChildrenWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // A height spec of 0 is UNSPECIFIED, so each child reports its natural height at
                // the exact content width.
                child.measure(widthMeasureSpecExact, 0);
                totalChildrenWidth += child.getMeasuredWidth();
                // The height is taken from the child whose index equals getCurrentItem(), plus
                // vertical padding; if none matches, the base class height is kept.
                if (i == currentItem) itemHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
            // For example, width 1080 with 20 px side padding measures children at 1040; three
            // children total 3120 and scrolling stays on, while a single child gives 1040 and
            // turns it off.
            scrollable = itemWidth < totalChildrenWidth;

            setMeasuredDimension(itemWidth, itemHeight);
            return;
        }

        if (expandToMaxChildHeight) {
            int adapterCount = getAdapter() != null ? getAdapter().a() : 0;
            // Uses the larger of getAdapter().a() (0 without an adapter) and the child count.
            setOffscreenPageLimit(Math.max(adapterCount, getChildCount()));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int maxHeight = 0;
            int childWidthMax = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
                child.measure(width, 0);

                int childHeight = child.getMeasuredHeight();
                childHeights.put(i, childHeight);
                if (childHeight > maxHeight) maxHeight = childHeight;
                childWidthMax += child.getMeasuredWidth();
            }
            scrollable = getMeasuredWidth() < childWidthMax;
            // For child heights 200, 350 and 300, the pager is measured with an exact height of
            // 350.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            // Exceptions from the base handler are printed and the event is reported as unhandled.
            return this.swipeEnabled && this.scrollable && super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        boolean oldAnim = animateScroll;
        u = false;
        v(item, 0, oldAnim, false);
        // animateScroll is reset after each call, so setting it to false affects only the next
        // setCurrentItem.
        animateScroll = true;
    }

    public void setDynamicHeight(boolean isDynamic) {
        // Acts only on a real change, so repeated calls do not add duplicate listeners.
        if (dynamicHeight != isDynamic) {
            dynamicHeight = isDynamic;
            if (isDynamic) {
                setOffscreenPageLimit(100);
                dynamicHeightListener = new DynamicHeightListener(this);
                b(dynamicHeightListener);
            } else {
                setOffscreenPageLimit(1);
                // The listener is removed from W0 only when both are non-null; the field itself
                // keeps its reference.
                if (dynamicHeightListener != null && W0 != null) {
                    W0.remove(dynamicHeightListener);
                }
            }
        }
    }

    public void setExpandToMaxChildHeight(boolean expand) {
        expandToMaxChildHeight = expand;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public int getHrzOffset() {
        // Always returns 0.
        return 0;
    }

}
