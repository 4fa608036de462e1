package net.syronix.metatrader5.ui.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A custom view that displays a preview of a styled line, used for visualizing the appearance
 * of line styles, widths, and colors in the user interface.
 * <p>
 * This view allows for changing different line styles (SOLID, DASH, DOTDASH), line widths,
 * and line colors dynamically and displaying them in real-time.
 */
public final class LineStylePreview extends View {
    /**
     * The paint used for drawing the line.
     */
    public final Paint paint = new Paint();

    /**
     * The path used for drawing the line.
     */
    public final Path path = new Path();

    /**
     * Constructor for initializing the LineStylePreview view.
     * Sets up the default paint for the line.
     *
     * @param context the context for this view
     * @param attrs   the attribute set for this view (optional)
     */
    public LineStylePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Configure paint for a stroke style with default width
        paint.setStyle(Paint.Style.STROKE);
        // Width is in pixels here, not dp, so a preview shows a 1px line until setLineWidth
        // converts a dp value.
        paint.setStrokeWidth(1f);
    }

    /**
     * Override the draw method to customize the drawing of the line.
     * It centers the line vertically within the view and spans the entire width of the view.
     *
     * @param canvas the canvas on which the view is drawn
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // Drawing after super.draw puts the line above the background.
        super.draw(canvas);

        // The stroke is centred on this y, e.g. height 40 gives 20, so a thick line spreads evenly
        // above and below it.
        float yPos = getHeight() / 2f;

        // The path field is reused across draws; without reset, each draw would append another
        // segment.
        path.reset();
        path.moveTo(0, yPos);
        path.lineTo(1f * getWidth(), yPos);
        canvas.drawPath(path, paint);
    }

    /**
     * Sets the color of the line.
     *
     * @param color the color of the line
     */
    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate(); // Refresh the view to apply the changes
    }

    /**
     * Sets the style of the line (SOLID, DASH, DOTDASH).
     * Changes the path effect of the paint depending on the selected style.
     *
     * @param style an integer representing the line style
     *              (1: DASH, 2: DOTDASH, any other value: SOLID)
     */
    public void setLineStyle(int style) {
        PathEffect effect;
        // Apply the appropriate path effect based on the line style
        effect = switch (style) {
            // Dash intervals are raw pixels and are not scaled by density: 20 on, 10 off,
            // repeating every 30px. Phase 0 starts with a dash at the left edge.
            case 1 -> new DashPathEffect(new float[]{20, 10}, 0);
            // Dash 10, gap 10, dot 4, gap 10, repeating every 34px.
            case 2 -> new DashPathEffect(new float[]{10, 10, 4, 10}, 0);
            // Null clears any earlier effect, so switching back draws a solid line.
            default -> null;
        };
        paint.setPathEffect(effect);
        invalidate(); // Refresh the view to apply the changes
    }

    /**
     * Sets the width of the line.
     * Ensures the width is at least 1 and converts the value to pixels.
     *
     * @param width the width of the line in device-independent pixels (dp)
     */
    public void setLineWidth(float width) {
        // Ensure the width is at least 1
        if (width < 1) width = 1f;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, 2dp at density 2.0 gives a 4px stroke.
        float trueWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics);

        paint.setStrokeWidth(trueWidth);
        invalidate(); // Refresh the view to apply the changes
    }
}
