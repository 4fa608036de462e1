/*
 * Holds two static helpers. One builds the ColorScheme for trade lines from resource colors,
 * taking the stop-loss and take-profit colors from the selected chart when the terminal supplies
 * them. The other turns a capture flag mask into flag names joined with "|".
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ChartColorInfo;

public abstract class ViewUtils2 {
    public static ColorScheme createChartColors(Context context, Terminal terminal) {
        // These resource colors are the defaults, kept when the terminal is null or reports no
        // colors for the selected chart.
        int stopLossColor = context.getColor(R.color.indicator_orange);
        int takeProfitColor = context.getColor(R.color.indicator_green);
        if (terminal != null) {
            ChartColorInfo historyChartGetCurrentColors = terminal.historyChartGetCurrentColors(Chart.getSelectedChart());
            if (historyChartGetCurrentColors != null) {
                stopLossColor = historyChartGetCurrentColors.stopLossLine;
                takeProfitColor = historyChartGetCurrentColors.takeProfitLine;
            }
        }
        // The arguments are passed as trade_blue, then trade_red, then the stop-loss color, then
        // the take-profit color.
        return new ColorScheme(context.getColor(R.color.trade_blue), context.getColor(R.color.trade_red), stopLossColor, takeProfitColor);
    }

    public static String captureFlagsToString(int i) {
        ArrayList arrayList = new ArrayList();
        // Names are added in the fixed order image, preview, video, not by bit value; bits other
        // than 1, 2 and 4 are ignored.
        if ((i & 4) != 0) {
            arrayList.add("IMAGE_CAPTURE");
        }
        if ((i & 1) != 0) {
            arrayList.add("PREVIEW");
        }
        if ((i & 2) != 0) {
            arrayList.add("VIDEO_CAPTURE");
        }

        // Joins the names with "|" and adds no separator at either end; for example, 5 gives
        // "IMAGE_CAPTURE|PREVIEW" and 0 gives a string with no names.
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append((CharSequence) "|");
            }
        }
        return sb.toString();
    }
}
