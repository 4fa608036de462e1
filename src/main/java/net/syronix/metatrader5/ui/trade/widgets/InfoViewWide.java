/*
 * Custom view that measures and draws SummaryItem rows from one list. onMeasure sizes the view to
 * the row count and the widest label plus value, and onDraw walks the same list with the same row
 * height. Adding or clearing rows asks for a new layout, since the height depends on the count.
 */
package net.syronix.metatrader5.ui.trade.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;

import unnamed.DisplayUtils2;
import unnamed.SummaryItem;
import unnamed.UiHelper;

/**
 * Draws a list of label/value rows: the label on the left in the secondary colour, the value on
 * the right in the row's own colour. Subclasses fill the rows and call invalidate().
 */
public class InfoViewWide extends View {
    public ArrayList<SummaryItem> items = new ArrayList<>();
    private final TextPaint labelPaint = new TextPaint();
    private final TextPaint valuePaint = new TextPaint();
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private int labelColor;
    private int valueColor;
    private int rowSpacing;

    public InfoViewWide(Context context) {
        super(context);
        setupUi(context);
    }

    public InfoViewWide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUi(context);
    }

    public InfoViewWide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupUi(context);
    }

    private void setupUi(Context context) {
        DisplayMetrics metrics = DisplayUtils2.displayMetrics;
        // 14sp when display metrics are available, otherwise a plain 14px, as the trade table rows.
        float textSize = metrics != null ? 14.0f * metrics.scaledDensity : 14.0f;
        float density = metrics != null ? metrics.density : 1.0f;
        // 4dp, used as the gap between rows and, times four, as the least space between label and
        // value.
        rowSpacing = (int) (4 * density);
        for (TextPaint paint : new TextPaint[]{labelPaint, valuePaint}) {
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTypeface(RobotoTypefaces.getTypeface(0, context));
        }
        labelPaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        // Without a context both colours stay 0, which draws the labels transparent.
        if (context != null) {
            labelColor = UiHelper.resolveViewColor(this, R.attr.mt5ColorSecondary);
            valueColor = UiHelper.resolveViewColor(this, android.R.attr.textColorPrimary);
        }
        labelPaint.setColor(labelColor);
    }

    /**
     * Adds a row whose value is drawn in the primary text colour.
     */
    public void addItem(String label, String value) {
        addColoredItem(label, value, valueColor);
    }

    public void addColoredItem(String label, String value, int color) {
        // items is a public field and may have been set to null; it is rebuilt here.
        if (items == null)
            items = new ArrayList<>();
        items.add(new SummaryItem(label, value, color));
        requestLayout();
    }

    public void clearItems() {
        if (items != null)
            items.clear();
        requestLayout();
    }

    private int rowHeight() {
        labelPaint.getFontMetrics(fontMetrics);
        // ascent is negative, so descent - ascent is the line height: an ascent of -13 and a
        // descent of 3.5 give 17, and a spacing of 4 makes 21.
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + rowSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = items == null ? 0 : items.size();
        // Three rows at 21 give 63 plus the vertical padding.
        int height = getPaddingTop() + getPaddingBottom() + count * rowHeight();
        int width = getPaddingLeft() + getPaddingRight();
        if (items != null) {
            int widest = 0;
            for (SummaryItem item : items) {
                widest = Math.max(widest, (int) Math.ceil(labelPaint.measureText(String.valueOf(item.label))
                        + valuePaint.measureText(String.valueOf(item.value))) + rowSpacing * 4);
            }
            width += widest;
        }
        // resolveSize then fits the wanted size to the parent's spec.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null)
            return;
        int rowHeight = rowHeight();
        // Refills the shared font metrics for the baseline; rowHeight filled them from the same
        // paint.
        labelPaint.getFontMetrics(fontMetrics);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        for (SummaryItem item : items) {
            // Half the spacing above the text, then the ascent down to the baseline: with padding
            // 0, spacing 4 and ascent -13 the first baseline is at 15.
            float baseline = top + rowSpacing / 2f - fontMetrics.ascent;
            if (item.label != null)
                canvas.drawText(item.label, left, baseline, labelPaint);
            if (item.value != null) {
                // The value paint is right-aligned, so x = right ends the text at the right
                // padding.
                valuePaint.setColor(item.color);
                canvas.drawText(item.value, right, baseline, valuePaint);
            }
            top += rowHeight;
        }
    }
}
