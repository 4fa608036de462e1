/*
 * Keeps single-line text inside the view by shrinking its font. After layout changes, text changes
 * or size changes, it measures the text at the requested size and scales that size down by the
 * factor that makes both width and height fit the padded area. originalTextSize holds the
 * requested size in pixels and changes only in the constructors and setTextSize. The fitting calls
 * the superclass setter, so shrinking never overwrites the requested size.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import net.syronix.metatrader5.ui.common.RobotoTextView;

public class UniformTextView extends RobotoTextView {

    public static final Rect bounds = new Rect();
    /**
     * Until a constructor records the real size, this is not positive and fitTextToWidth returns
     * at once.
     */
    public float originalTextSize = -1;

    public UniformTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();

        originalTextSize = getTextSize();
    }

    public UniformTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine();

        originalTextSize = getTextSize();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            fitTextToWidth();
        }
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        fitTextToWidth();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r = c == null ? Resources.getSystem() : c.getResources();

        // Converted to pixels so it can be compared with measured pixel widths; for example, 16 sp
        // at a scaled density of 2 gives 32 px.
        originalTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        super.setTextSize(unit, size);

        fitTextToWidth();
    }

    public final void fitTextToWidth() {
        if (originalTextSize <= 0) {
            return;
        }
        CharSequence text = getText();

        int myWidth = getWidth();
        int paddings = getPaddingLeft() + getPaddingRight();
        float allAvWidth = myWidth - paddings;
        float innerHeight = getHeight() - (getPaddingTop() + getPaddingBottom());

        // When there is no layout yet (width or height 0) or no text, the size is left as it is.
        if (text == null || allAvWidth <= 0 || innerHeight <= 0) {
            return;
        }

        TextPaint oldPaint = getPaint();
        TextPaint paint = new TextPaint(oldPaint);
        paint.baselineShift = oldPaint.baselineShift;
        paint.setTypeface(oldPaint.getTypeface());

        paint.setTextSize(originalTextSize);

        paint.getTextBounds(text.toString(), 0, text.length(), bounds);

        BoringLayout.Metrics boring = BoringLayout.isBoring(text, paint);
        // Text that BoringLayout cannot handle, such as text with line breaks or text that needs
        // bidirectional handling, is left unscaled.
        if (boring == null) {
            return;
        }

        // Twice the view width keeps the layout from constraining the measured line.
        BoringLayout layout = BoringLayout.make(text, paint, getWidth() << 1, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, boring, true);


        int lWidth = (int) layout.getLineWidth(0);
        int lHeight = layout.getLineTop(layout.getLineCount());

        if (lWidth <= 0) {
            return;
        }

        float originalSize = originalTextSize;
        float k = Math.min(allAvWidth / lWidth, innerHeight / lHeight);

        if (k > 1.0f) {
            // A k above 1 only restores the requested size, so the text never grows beyond it.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        } else {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * k);
        }
    }
}
