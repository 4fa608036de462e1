/*
 * Draws a circle inscribed in its bounds, filled either with the given bitmap through a shader or
 * with the first colour ChatUser.generateAvatar returns for the seed, with the text centred on it
 * in the second colour. prepare() sets the paints only once and draw() calls it first, so the
 * colour lookup and shader creation happen once per drawable. Alpha and colour filter are passed
 * to both paints so the text and the circle change together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;

import net.syronix.channels.ChatUser;

/**
 * A round avatar: the icon when there is one, otherwise the text (initials or a first letter) on a
 * circle whose colour is picked from the seed, so one sender always gets the same colour.
 */
public final class AvatarDrawable extends android.graphics.drawable.Drawable {
    public final Context context;
    public final String text;
    public final String seed;
    public final Bitmap icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Guards prepare() so a second call, or every draw(), does not rebuild the shader or look up
     * colours again.
     */
    private boolean prepared;

    public AvatarDrawable(Context context, String text, String seed) {
        this(context, text, seed, null);
    }

    public AvatarDrawable(Context context, String text, String seed, Bitmap icon) {
        this.context = context;
        // A null text becomes empty so drawText never receives null.
        this.text = text != null ? text : "";
        this.seed = seed;
        this.icon = icon;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets up the paints: the icon as a shader, or the seed's colours. draw() does it on first use
     * when nobody called this before.
     */
    public final void prepare() {
        if (prepared) {
            return;
        }
        if (icon != null) {
            paint.setShader(new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            // Index 0 fills the circle and index 1 colours the text.
            int[] colors = ChatUser.generateAvatar(seed);
            paint.setColor(colors[0]);
            textPaint.setColor(colors[1]);
        }
        prepared = true;
    }

    @Override
    public void draw(Canvas canvas) {
        prepare();
        Rect bounds = getBounds();
        // The circle fits the shorter side, e.g. bounds 100x60 give radius 30 centred in the
        // rectangle.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        if (icon != null) {
            // The icon is scaled to the bounds and clipped to the circle.
            Matrix matrix = new Matrix();
            // Each axis is scaled separately, so a non-square icon is stretched to the bounds
            // rather than cropped.
            matrix.setScale(bounds.width() / (float) icon.getWidth(), bounds.height() / (float) icon.getHeight());
            matrix.postTranslate(bounds.left, bounds.top);
            // The shader exists here because prepare() set it whenever icon is non-null, and the
            // matrix maps the bitmap onto the current bounds on every draw.
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
            return;
        }
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        // Text height follows the radius, so initials grow with the avatar.
        textPaint.setTextSize(radius);
        // Ascent is negative and descent positive, so subtracting their half-sum puts the glyphs'
        // middle on the centre, e.g. ascent -28 and descent 8 move the baseline 10 below centre.
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
