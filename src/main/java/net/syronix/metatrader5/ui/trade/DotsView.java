/*
 * Draws a row of small filled dots along the bottom edge of the view in the theme's border colour,
 * serving as a dotted divider.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.syronix.metatrader5.R;

import unnamed.AttrResolver;
import unnamed.UiHelper;
import unnamed.DisplayUtils2;

/**
 * Custom view with dots. Used as divider based.
 */
public class DotsView extends View {
    /**
     * Both objects are reused across draws; only the bounds change from dot to dot.
     */
    public final Paint paint = new Paint();
    public final RectF bounds = new RectF();

    /**
     * Creates view by given attr. From xml.
     * @param context  context
     * @param attrs    xml attr
     */
    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(
                UiHelper.resolveTypedColor(
                        getContext(),
                        AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder)
                )
        );
        paint.setAntiAlias(true);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(
                UiHelper.resolveTypedColor(
                        getContext(),
                        AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder)
                )
        );
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas c) {
        // Dots are 8 dp apart, truncated to whole pixels.
        final int step = (int) DisplayUtils2.dpToPx(8.0f, getResources());

        final float d = DisplayUtils2.dpToPx(2.5f, getResources());
        // Integer division drops a partial step, e.g. a 100 px wide view with a 24 px step gives 4
        // dots.
        final int dotsCount = getWidth() / step;
        bounds.bottom = getHeight();
        // Each dot is a d by d oval resting on the bottom edge, e.g. 2.5 dp is 7.5 px at density
        // 3.
        bounds.top = bounds.bottom - d;
        for (int i = 0; i < dotsCount; i++) {
            // Dot i ends at i times step, e.g. with step 24 and d 7.5, dot 1 spans 16.5 to 24.
            bounds.left = i * step - d;
            bounds.right = i * step;
            c.drawOval(bounds, paint);
        }
    }
}
