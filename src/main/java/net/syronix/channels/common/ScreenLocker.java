/*
 * A full-area overlay that starts hidden, fills itself from the SCREEN_LOCKER layout, and swallows
 * every touch so views beneath it get none while it is shown.
 */
package net.syronix.channels.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.LayoutIds;

public class ScreenLocker extends RelativeLayout {

    public ScreenLocker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScreenLocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each constructor calls this once, so the overlay stays GONE until another class makes it
     * visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Hide it
        setVisibility(GONE);

        // Inflate main layout
        LayoutInflater.from(getContext()).inflate(LayoutIds.SCREEN_LOCKER, this);

        // Intercept and consume all touch events
        this.setOnTouchListener(ScreenLocker::consumeTouch);
    }

    /**
     * Returning true marks each touch as consumed, which stops it from reaching views underneath.
     */
    private static boolean consumeTouch(View view, MotionEvent evt) {
        return true;
    }
}
