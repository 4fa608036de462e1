/*
 * Time picker that, at the start of each touch gesture, asks its parent not to intercept the rest
 * of it. A scrolling container then cannot take over drags meant for the picker's own wheels.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class ScrollableTimePicker extends TimePicker {
    public ScrollableTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent viewParent = getParent();
                if (viewParent != null)
                    viewParent.requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Always false: the picker never takes events from its children; it only blocks the
        // parent.
        return false;
    }
}
