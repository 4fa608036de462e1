/*
 * Holds chart windows as direct children of a frame layout, and finds the window that shows a
 * given chart id by scanning those children in child order.
 */
package net.syronix.metatrader5.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ChartWindow;

/**
 * The charts screen's group of chart windows, one child ChartWindow per open chart.
 */
public class ChartsMdiGroup extends FrameLayout {

    public ChartsMdiGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The child window that shows the chart, or null when no window shows it. */
    public final ChartWindow findChart(int chartId) {
        // Only direct children are scanned, and children that are not ChartWindow are skipped. If
        // two windows report the same id, the one at the lowest index wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ChartWindow && ((ChartWindow) child).getChartId() == chartId) {
                return (ChartWindow) child;
            }
        }
        return null;
    }
}
