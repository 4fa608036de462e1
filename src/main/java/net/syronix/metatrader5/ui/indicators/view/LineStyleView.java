package net.syronix.metatrader5.ui.indicators.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LineStyleView extends View {
    private int color = Color.WHITE;
    private int lineWidth = 1;
    private boolean fullWidth = false;

    private final Paint paint = new Paint();

    public LineStyleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public LineStyleView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
    }

    /**
     * Get style color
     */
    public int getColor() {
        return color;
    }

    /**
     * Get style line width
     */
    public int getLineWidth() {
        return lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Without fullWidth, the shape is a circle whose diameter is the content height. With
        // fullWidth, it is an oval spanning the padded width.
        int width = fullWidth ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : height;
        // Right-aligned. Example: measured 100x40 with 4 px padding on every side gives height 32,
        // width 32, left 100-4-32=64, and rect (64,4)-(96,36).
        int left = getMeasuredWidth() - getPaddingRight() - width;
        RectF rect = new RectF(left, getPaddingTop(), left + width, getPaddingTop() + height);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawOval(rect, paint);

        // A 1 px light gray outline is drawn over the fill, so a white or transparent color still
        // shows an edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffd7d7d7);
        paint.setStrokeWidth(1);
        canvas.drawOval(rect, paint);
    }

    /**
     * Set style color
     * @param color Style color
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Set max width of the view.
     * @param fullWidth Max width of the view - true or height of the view - false
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        invalidate();
    }

    /**
     * Set style line width
     * @param lineWidth Width of the style line
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }
}
