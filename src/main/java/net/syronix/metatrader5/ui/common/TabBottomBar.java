/*
 * A tab bar whose indicator is a small bump shaped like one cosine period, centred under the
 * selected tab. The bump's heights are computed once per process from the screen density, and
 * drawIndicator uses them to paint a white patch and then the outline in the underline color.
 */
package net.syronix.metatrader5.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils2;

public class TabBottomBar extends TabBar {

    public final static float waveHeight = 5 * DisplayUtils2.density;
    public final static float waveWidth = 18*DisplayUtils2.density;
    public final static float waveStep = (float) (2*Math.PI/waveWidth);
    public final static float[] waveHeights;

    public TabBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static {
        waveHeights = new float[(int) waveWidth];
        for (int i=0; i < waveHeights.length - 1; i++) {
            waveHeights[i]=(float) ((Math.cos(-Math.PI + waveStep*i)+1) * (waveHeight/2));
        }
    }

    /**
     * The bump starts at the tab's left edge plus half the space left over, so a 100px tab with a
     * 36px bump starts 32px in; the white lines join mirrored points to fill the area, then the
     * colored lines join neighbouring points into the curve.
     */
    @Override
    public final void drawIndicator(final Canvas canvas, final Paint paint) {

        // Count offset for the view left edge
        int offsetX = 0;
        for (int i=0; i < getSelected(); i++) {
            final View view = getChildAt(i);
            offsetX += view.getWidth();
        }

        final View view = getChildAt(getSelected());

        // Offset from the tab button left border
        offsetX = (int)((view.getMeasuredWidth() - waveWidth) / 2 + offsetX);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DisplayUtils2.density);
        for (int i=0; i < waveHeights.length; i++) {
            canvas.drawLine(offsetX + i, getMeasuredHeight()-waveHeights[i], offsetX + waveHeights.length - 1-i, getMeasuredHeight() - waveHeights[waveHeights.length - 1 - i], paint);
        }

        paint.setColor(underlineColor);
        paint.setAntiAlias(true);
        for (int i=1; i < waveHeights.length; i++) {
            canvas.drawLine(offsetX + i-1, getMeasuredHeight()-waveHeights[i-1], offsetX + i, getMeasuredHeight() - waveHeights[i], paint);
        }

    }

}
