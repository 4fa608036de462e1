/*
 * Draws a colour swatch: an oval in the current colour with a 1 px grey outline, set against the
 * right padding edge. Without fullWidth the oval is as wide as the content is high, which makes a
 * circle; with it, the oval spans the whole content width.
 */
package net.syronix.metatrader5.ui.indicators.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class LineColorView extends View {
    public final Paint paint = new Paint();
    public int color = Color.WHITE;
    public int lineWidth = 1;
    public boolean fullWidth = false;

    public LineColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setAntiAlias(true);
    }

    public int getColor() {
        return this.color;
    }

    public int getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int height = (this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom());
        int width = fullWidth
                ? (this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight()) : height;
        // For example, a 200 by 48 view with 4 px padding on every side gives height 40, width 40
        // and an oval from (156, 4) to (196, 44).
        RectF viewRect = new RectF(
                this.getMeasuredWidth() - this.getPaddingRight() - width,
                this.getPaddingTop(),
                this.getMeasuredWidth() - this.getPaddingRight() - width + width,
                this.getPaddingTop() + height);

        // FILL is set on each draw because the outline step of the previous draw left the shared
        // paint in STROKE.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.color);
        canvas.drawOval(viewRect, paint);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(0xffd7d7d7);
        this.paint.setStrokeWidth(1);
        canvas.drawOval(viewRect, paint);
    }

    public void setColor(int color) {
        this.color = color;
        this.invalidate();
    }

    public void setFullWidth(boolean full) {
        this.fullWidth = full;
        this.invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        this.invalidate();
    }

    public LineColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
    }
}
