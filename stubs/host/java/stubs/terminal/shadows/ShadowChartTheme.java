/*
 * Stand-in for the native method of net.syronix.metatrader5.ui.charts.ChartTheme (the theme's
 * colours of chart elements), for the Robolectric host: kept by index, and the background (1) and
 * border (2) colours go to the charts' current colours.
 */
package stubs.terminal.shadows;

import java.util.HashMap;
import java.util.Map;

import net.syronix.metatrader5.ui.charts.ChartTheme;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every index is kept in colors; only indices 1 and 2 change the charts' colours and make them
 * redraw.
 */
@Implements(ChartTheme.class)
public class ShadowChartTheme {
    static final Map<Integer, Integer> colors = new HashMap<>();

    @Implementation
    protected static void setColor(int index, int color) {
        synchronized (colors) {
            colors.put(index, color);
        }
        for (int id : ShadowTerminalHistory.historyChartsList()) {
            Charts.Chart c = Charts.get(id);
            if (c == null)
                continue;
            if (index == 1)
                c.colors.background = color;
            else if (index == 2)
                c.colors.border = color;
            else
                continue;
            Charts.changed(c);
        }
    }
}
