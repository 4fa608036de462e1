/*
 * A view that draws a seconds countdown number at its centre and a thin arc whose sweep grows with
 * m_count. Text colour and size are loaded from resources into static fields at construction, so
 * all instances share them, and both constructors also create a CounterTicker for the view.
 */
package net.syronix.metatrader5.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.CounterTicker;
import unnamed.DisplayUtils2;

public class GraphicCounter extends View
{
    public WeakReference m_timeCallback;
    public final Paint  m_paint;
    public final RectF  m_arcBounds;
    /**
     * Static, so each construction overwrites the colour and size used by every instance.
     */
    public static int   m_textColor;
    public static float m_textSize;
    public              int m_count;

    public GraphicCounter(final Context context, AttributeSet set)
    {
        super(context, set);
        new CounterTicker(this);
        m_paint        = new Paint();
        m_arcBounds    = new RectF();
        m_count        = 0;
        loadResources();
    }

    public final void loadResources()
    {
        try
        {
            m_textColor = getResources().getColor(R.color.messages_text_color);
            // 17 scaled pixels, which follow the user's font scale.
            m_textSize  = 17 * getResources().getDisplayMetrics().scaledDensity;
        }
        catch (NullPointerException e)
        {
            if (m_textColor > 0)
                m_textColor = 0xff000000;
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        Paint paint = m_paint;
        paint.setColor(m_textColor);
        float oldStroke = paint.getStrokeWidth();
        paint.setTypeface(RobotoTypefaces.getTypeface(2, getContext()));
        paint.setTextSize(m_textSize);
        // Integer division turns m_count into whole seconds: 0 gives 9 + 1 = 10, 50 gives 8 + 1 =
        // 9, and 450 gives 1.
        int   sec   = (9000 - 20 * m_count) / 1000 + 1;
        float width = paint.measureText(Integer.toString(sec));
        // The text is centred horizontally by its measured width and vertically by half its
        // ascent, then raised by 2 scaled pixels.
        canvas.drawText(Integer.toString(sec), canvas.getWidth() / 2.0f - width / 2,
                        canvas.getHeight() / 2.0f - paint.ascent() / 2 -
                                2 * getResources().getDisplayMetrics().scaledDensity, paint);
        {
            float strokeWidth = 2 * DisplayUtils2.density;
            // The bounds are inset by twice the density, so the arc stays inside the view.
            m_arcBounds.left    = strokeWidth;
            m_arcBounds.right   = canvas.getWidth() - strokeWidth;
            m_arcBounds.top     = strokeWidth;
            m_arcBounds.bottom  = canvas.getHeight() - strokeWidth;
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(DisplayUtils2.density);
            // The sweep starts at 0 degrees and wraps every 360: m_count 60 gives 420 % 360 = 60
            // degrees.
            canvas.drawArc(m_arcBounds, 0, 7 * m_count % 360, false, paint);
            paint.setStrokeWidth(oldStroke);
        }
    }

    public void setTimeCallback(View.OnClickListener listener)
    {
        // Held weakly, so this view does not keep the listener reachable.
        m_timeCallback = new WeakReference(listener);
    }

    public GraphicCounter(Context context, AttributeSet set, int style)
    {
        super(context, set, style);
        new CounterTicker(this);
        m_paint        = new Paint();
        m_arcBounds    = new RectF();
        m_count        = 0;
        loadResources();
    }
}
