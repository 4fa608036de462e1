/*
 * A frame that holds one ViewFlipper. init builds the flipper with a LinearLayout as its first
 * child, so that container is child 0, and setMode only switches which flipper child is displayed.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * Chart toolbar. A ViewFlipper holds one child per mode; child 0 is the default mode and holds
 * the container that a mode's extra views are added to.
 */
public class ChartToolbar extends FrameLayout {

    /** Index of the default mode. */
    public static final int index = 0;

    public ViewFlipper flipper;
    public ViewGroup container;
    public int defaultChild = index;

    public ChartToolbar(Context context) {
        super(context);
        init(context);
    }

    public ChartToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        flipper = new ViewFlipper(context);
        container = new LinearLayout(context);
        flipper.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the flipper child of the given mode; mode 0 is the default. */
    public void setMode(int mode) {
        // ViewFlipper wraps an index past the last child to 0 and a negative index to the last
        // child, so an unknown mode shows some child instead of throwing.
        flipper.setDisplayedChild(mode);
    }
}
