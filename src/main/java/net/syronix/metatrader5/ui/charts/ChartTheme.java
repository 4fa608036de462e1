/*
 * Has no instances or state; setColor hands one index and one colour int straight to native code.
 */
package net.syronix.metatrader5.ui.charts;

/**
 * The colours that the terminal core draws charts with, taken from the activity's theme: each
 * index names one chart element (1 and 17 the background, 2 and 3 the borders, 14 and 15 the
 * terminal line, 16 and 18 the crosshair).
 */
public final class ChartTheme {

    private ChartTheme() {
    }

    public static native void setColor(int index, int color);
}
