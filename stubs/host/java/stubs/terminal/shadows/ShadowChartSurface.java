/*
 * Stand-in for what the terminal's native renderer draws on a chart's surface
 * (net.syronix.metatrader5.ui.charts.ChartSurface, a SurfaceView), for the Robolectric host, which
 * has no OpenGL: when the view is drawn, the stand-in paints the chart from its own state as the
 * native core would: background and grid in the chart's colours, the visible bars of the trade
 * server (candles, bars or a line, by the chart's mode) and the lines of the indicators of the main
 * window. Other surface views keep Robolectric's behaviour.
 */
package stubs.terminal.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.ui.charts.ChartSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stubs.terminal.BarHistory;

/**
 * Only ChartSurface views are painted here, from dispatchDraw; paint reads the chart's size,
 * colours, bars and indicator lines under the Charts lock, then draws without holding it. Slot
 * index 0 is the rightmost visible slot, and the bar it shows is the newest one moved back by the
 * chart's shift. Mode 2 draws a close line, mode 0 open and close ticks, and any other mode a
 * candle body at least one pixel high. Indicator colours of 0 fall back to the foreground, and
 * others are made opaque.
 */
@Implements(SurfaceView.class)
public class ShadowChartSurface extends ShadowSurfaceView {
    @RealObject
    private SurfaceView surface;

    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        if (surface instanceof ChartSurface)
            paint(((ChartSurface) surface).getChartId(), canvas, surface.getWidth(), surface.getHeight());
        else
            reflector(SurfaceViewReflector.class, surface).dispatchDraw(canvas);
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void dispatchDraw(Canvas canvas);
    }

    static void paint(int chartId, Canvas canvas, int width, int height) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null || width <= 0 || height <= 0)
            return;
        List<BarHistory.Bar> bars;
        List<List<double[]>> lines = new ArrayList<>();
        List<int[]> colors = new ArrayList<>();
        ChartColorInfo colours;
        synchronized (Charts.class) {
            c.width = width;
            c.height = height;
            colours = c.colors;
            bars = c.bars();
            for (Charts.Indicator i : c.windows.get(0)) {
                if (i.hidden)
                    continue;
                lines.add(Charts.lines(c, i.info));
                int[] graph = new int[i.info.graph.size()];
                for (int g = 0; g < graph.length; g++)
                    graph[g] = i.info.graph.get(g).colors[0];
                colors.add(graph);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(colours.background);
        paint.setColor(colours.grid);
        for (int k = 1; k < 4; k++) {
            canvas.drawLine(0, height * k / 4f, width, height * k / 4f, paint);
            canvas.drawLine(width * k / 4f, 0, width * k / 4f, height, paint);
        }
        float barWidth = (float) width / c.visibleBars();
        for (int index = 0; index < c.visibleBars(); index++) {
            int i = bars.size() - 1 - index - c.shift;
            if (i < 0 || i >= bars.size())
                continue;
            BarHistory.Bar b = bars.get(i);
            float x = Charts.xOf(c, index);
            boolean up = b.close >= b.open;
            if (c.mode == 2) {
                if (i > 0) {
                    paint.setColor(colours.chartLine);
                    canvas.drawLine(Charts.xOf(c, index + 1), Charts.yOf(c, bars.get(i - 1).close), x, Charts.yOf(c, b.close), paint);
                }
                continue;
            }
            paint.setColor(up ? colours.chartUp : colours.chartDown);
            canvas.drawLine(x, Charts.yOf(c, b.high), x, Charts.yOf(c, b.low), paint);
            float half = Math.max(1, barWidth * 0.35f);
            if (c.mode == 0) {
                canvas.drawLine(x - half, Charts.yOf(c, b.open), x, Charts.yOf(c, b.open), paint);
                canvas.drawLine(x, Charts.yOf(c, b.close), x + half, Charts.yOf(c, b.close), paint);
            } else {
                float top = Charts.yOf(c, Math.max(b.open, b.close)), bottom = Charts.yOf(c, Math.min(b.open, b.close));
                paint.setColor(up ? colours.bullCandle : colours.bearCandle);
                canvas.drawRect(x - half, top, x + half, Math.max(bottom, top + 1), paint);
            }
        }
        paint.setStrokeWidth(2);
        for (int n = 0; n < lines.size(); n++) {
            for (int g = 0; g < lines.get(n).size(); g++) {
                double[] line = lines.get(n).get(g);
                paint.setColor(g < colors.get(n).length && colors.get(n)[g] != 0 ? colors.get(n)[g] | 0xff000000 : colours.foreground);
                for (int index = 0; index + 1 < c.visibleBars(); index++) {
                    int i = line.length - 1 - index - c.shift;
                    if (i < 1 || i >= line.length || Double.isNaN(line[i]) || Double.isNaN(line[i - 1]))
                        continue;
                    canvas.drawLine(Charts.xOf(c, index + 1), Charts.yOf(c, line[i - 1]), Charts.xOf(c, index), Charts.yOf(c, line[i]), paint);
                }
            }
        }
    }
}
