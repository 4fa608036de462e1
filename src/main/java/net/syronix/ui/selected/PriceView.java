/*
 * Draws a price split into up to three text parts, right-aligned and laid out right to left. The
 * last part uses the small size at the top, the middle part the large size, and the first part the
 * normal size on the large part's baseline. onMeasure and onDraw both split the price and compute
 * one shared scale that shrinks all three sizes when their total width passes 100 scaled-density
 * units. The size and price setters request a new layout as well as a redraw.
 */
package net.syronix.ui.selected;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.FormatUtils;
import unnamed.StyleableAttrs;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

public class PriceView extends View {
    /**
     * One paint is shared by every instance, so each measure and draw pass sets its own size,
     * typeface and color before using it.
     */
    private final static Paint textPaint = new Paint();

    private int digits;
    private int normalTextSize;
    private int smallTextSize;
    private int largeTextSize;
    private int textColor;
    private float density;
    private Double price;

    /**
     * Reused buffer filled by FormatUtils.splitFormatted; only the first count entries returned by
     * that call are used.
     */
    String texts[] = new String[3];

    static {
        textPaint.setAntiAlias(true);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        price          = null;
        digits         = 2;
        smallTextSize  = 0;
        normalTextSize = 0;
        largeTextSize  = 0;
        textColor      = Color.WHITE;
        density        = 1.0F;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE_PRICEVIEW, 0, 0);
        try {
            // Float.MAX_VALUE marks the attribute as absent, which leaves price null so nothing is
            // drawn.
            float p = a.getFloat(StyleableAttrs.PRICE, Float.MAX_VALUE);
            if (p == Float.MAX_VALUE)
                price = null;
            else
                price = (double) p;
            digits         = a.getInt(StyleableAttrs.DIGITS, 2);
            // Without the attribute the Color.WHITE set above is kept.
            textColor      = a.getColor(StyleableAttrs.TEXT_COLOR, textColor);
            smallTextSize  = a.getDimensionPixelSize(StyleableAttrs.SMALL_TEXT_SIZE, 0);
            normalTextSize = a.getDimensionPixelSize(StyleableAttrs.NORMAL_TEXT_SIZE, 0);
            largeTextSize  = a.getDimensionPixelSize(StyleableAttrs.LARGE_TEXT_SIZE, 0);
            Resources r = getResources();
            if (r != null) {
                DisplayMetrics m = r.getDisplayMetrics();
                // scaledDensity follows the user's font scale, so the 100-unit width limit in
                // computeTextScale grows with it.
                density = m.scaledDensity;
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Reads no XML attributes, so all three sizes stay 0 until the setters change them.
     */
    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        price          = null;
        digits         = 2;
        smallTextSize  = 0;
        normalTextSize = 0;
        largeTextSize  = 0;
        textColor      = Color.WHITE;
        density        = 1.0F;
    }

    private float computeTextScale(int count, String text[]) {
        if (text == null) {
            return 1.0f;
        }
        // Held as an int, so each running sum is truncated toward zero.
        int width = 0;
        if (count > 0) {
            textPaint.setTextSize(normalTextSize);
            width += textPaint.measureText(text[0]);
        }
        if (count > 1) {
            textPaint.setTextSize(largeTextSize);
            width += textPaint.measureText(text[1]);
        }
        if (count > 2) {
            textPaint.setTextSize(smallTextSize);
            width += textPaint.measureText(text[2]);
        }
        // Example: a density of 2 gives a limit of 200; a total width of 250 returns 0.8, so a
        // large size of 40 is drawn at 32.
        if (width > 100.0f * density) {
            return 100.0f * density / width;
        }
        return 1.0f;
    }

    private int scaledSize(int size, float scale){
        return Math.round(size * scale);
    }

    public int getDigits() {
        return digits;
    }

    public int getLargeTextSize() {
        return largeTextSize;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public Double getPrice() {
        return price;
    }

    public int getSmallTextSize() {
        return smallTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (price == null) {
            return;
        }

        final int count = FormatUtils.splitFormatted(price, digits, texts);
        final float textScale = computeTextScale(count, texts);

        // x starts at the right edge and moves left as each part is drawn.
        float x = this.getMeasuredWidth();
        if (texts[0] == null) {
            return;
        }

        textPaint.setColor(textColor);
        textPaint.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));

        textPaint.setTextSize(scaledSize(largeTextSize, textScale));
        // Measured with the scaled large size; the large part is drawn at this value minus its
        // descent, which is -ascent.
        float baseline = 0 - textPaint.ascent() + textPaint.descent();
        if (count > 2) {
            textPaint.setTextSize(scaledSize(smallTextSize, textScale));
            x -= textPaint.measureText(texts[2]);
            // Drawn at the small size's -ascent, so the top of this part meets the top of the
            // view.
            canvas.drawText(texts[2], x, 0 - textPaint.ascent(), textPaint);
        }
        if (count > 1) {
            textPaint.setTextSize(scaledSize(largeTextSize, textScale));
            x -= textPaint.measureText(texts[1]);
            canvas.drawText(texts[1], x, baseline - textPaint.descent(), textPaint);
        }
        // The paint still holds the scaled large size here, so baseline becomes the large part's
        // baseline, and the normal-size first part sits on it.
        baseline -= textPaint.descent();
        if (count > 0) {
            textPaint.setTextSize(scaledSize(normalTextSize, textScale));
            x -= textPaint.measureText(texts[0]);
            canvas.drawText(texts[0], x, baseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (price == null) {
            // Without a price, the view still takes a 16 by 16 pixel box.
            setMeasuredDimension(1*16, 1*16);
            return;
        }

        final int count = FormatUtils.splitFormatted(price, digits, texts);
        final float textScale = computeTextScale(count, texts);

        // The measure specs are ignored: height is one line of the scaled large size and width is
        // the sum of all parts, matching what onDraw draws.
        float h = 0;
        int w = 0;

        textPaint.setTextSize(scaledSize(largeTextSize, textScale));
        textPaint.setTypeface(RobotoTypefaces.getTypeface(3, getContext()));
        h += 0 - textPaint.ascent();
        h += textPaint.descent();

        if (count > 2) {
            textPaint.setTextSize(scaledSize(smallTextSize, textScale));
            w += textPaint.measureText(texts[2]);
        }
        if (count > 1) {
            textPaint.setTextSize(scaledSize(largeTextSize, textScale));
            w += textPaint.measureText(texts[1]);
        }
        if (count > 0) {
            textPaint.setTextSize(scaledSize(normalTextSize, textScale));
            w += textPaint.measureText(texts[0]);
        }
        setMeasuredDimension(w, Math.round(h));
    }

    public void setDigits(int digits) {
        this.digits = digits;
        invalidate();
        requestLayout();
    }

    public void setLargeTextSize(int largeTextSize) {
        this.largeTextSize = largeTextSize;
        invalidate();
        requestLayout();
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
        invalidate();
        requestLayout();
    }

    public void setPrice(Double price) {
        this.price = price;
        invalidate();
        requestLayout();
    }

    public void setSmallTextSize(int smallTextSize) {
        this.smallTextSize = smallTextSize;
        invalidate();
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Color does not change the size, so only a redraw is requested.
        invalidate();
    }
}
