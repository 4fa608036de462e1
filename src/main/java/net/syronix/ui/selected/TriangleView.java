/*
 * Fills a right triangle of a configurable size and color whose two equal legs run along the
 * view's top and left edges. The path is rebuilt whenever the size changes, and the view always
 * measures itself as a square of that size.
 */
package net.syronix.ui.selected;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableAttrs;

public class TriangleView extends View {
    /**
     * Shared by all instances; onDraw sets its color on every draw.
     */
    private static final Paint fillPaint = new Paint();
    private Path path;
    private int triangleColor;
    private int triangleSize;

    static {
        fillPaint.setAntiAlias(true);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path         = new Path();
        triangleColor = Color.TRANSPARENT;
        triangleSize = 0;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE_TRIANGLEVIEW, 0, 0);
        try {
            // Without the attribute the color is 0, which is fully transparent, and the size is 0,
            // which draws nothing.
            triangleColor  = a.getColor(StyleableAttrs.TRIANGLE_COLOR, 0);
            triangleSize   = a.getDimensionPixelSize(StyleableAttrs.TRIANGLE_SIZE, 0);
        } finally {
            a.recycle();
        }
        path = buildPath(triangleSize);
    }

    private Path buildPath(int s) {
        Path p = new Path();
        // Corners at (0,0), (s,0) and (0,s); when s is 0 the path has no area.
        p.setFillType(Path.FillType.EVEN_ODD);
        p.moveTo(0, 0);
        p.lineTo(s, 0);
        p.lineTo(0, s);
        p.lineTo(0, 0);
        p.close();
        return p;
    }

    public int getTriangleColor() {
        return triangleColor;
    }

    public int getTriangleSize() {
        return triangleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw triangle
        fillPaint.setColor(triangleColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever the parent measured, ignoring the specs.
        setMeasuredDimension(triangleSize, triangleSize);
    }

    public void setTriangleColor(int c) {
        triangleColor = c;
        invalidate();
    }

    public void setTriangleSize(int s) {
        triangleSize = s;
        // The path still holds the old size, so it is rebuilt before the redraw.
        path = buildPath(triangleSize);
        invalidate();
        requestLayout();
    }
}
