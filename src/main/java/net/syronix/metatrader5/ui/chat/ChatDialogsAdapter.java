/*
 * Builds round avatar drawables for chat dialogs and users. Both factory methods fetch a bitmap
 * through the ChatManager that ImageRequests holds, passing false to its load calls. They hand
 * that bitmap and the display name to AvatarDrawable. AvatarDrawable picks its mode once, in the
 * constructor, by whether it got a bitmap, and draw follows that choice. Without a manager or a
 * bitmap, the name's first letter is drawn on a coloured circle.
 */
package net.syronix.metatrader5.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;

import unnamed.ImageRequests;

/**
 * Avatars of the chat lists: a dialog's or user's picture in a circle once it is loaded, until
 * then a circle in the name's colour with the name's first letter.
 */
public final class ChatDialogsAdapter {
    private ChatDialogsAdapter() {
    }

    public static AvatarDrawable getDialogAvatar(Context context, ChatDialog dialog) {
        ChatManager manager = ImageRequests.manager;
        // A null dialog still gets a drawable, with no picture and an empty letter, so callers
        // never receive null.
        if (dialog == null) {
            return new AvatarDrawable(null, null);
        }
        // Without a manager there is no picture, and the drawable falls back to the name's letter.
        Bitmap bitmap = manager == null ? null : manager.loadDialogAvatar(dialog, false);
        return new AvatarDrawable(bitmap, dialog.displayText());
    }

    public static AvatarDrawable getUserAvatar(Context context, ChatUser user) {
        ChatManager manager = ImageRequests.manager;
        if (user == null) {
            return new AvatarDrawable(null, null);
        }
        Bitmap bitmap = manager == null ? null : manager.loadAvatarBitmap(user.id, user.avatar, null, false);
        return new AvatarDrawable(bitmap, user.displayText());
    }

    /** A round avatar: the picture, or the first letter of the name on the name's colour. */
    public static final class AvatarDrawable extends Drawable {
        private final Bitmap bitmap;
        private final String letter;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public AvatarDrawable(Bitmap bitmap, String name) {
            this.bitmap = bitmap;
            // Only the first character is kept, upper-cased, so "alice" gives "A". A null or empty
            // name gives "", so draw writes nothing over the circle.
            this.letter = TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase();
            if (bitmap != null) {
                // The CLAMP shader paints the bitmap in its own pixel coordinates, and draw scales
                // the canvas so that those coordinates cover the bounds.
                paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            } else {
                // Without a picture, the fill is element 0 of the array that generateAvatar
                // returns for the name.
                paint.setColor(ChatUser.generateAvatar(name)[0]);
            }
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The radius is half the shorter side: bounds of 80 by 60 give 30.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            if (bitmap != null) {
                canvas.save();
                canvas.translate(bounds.left, bounds.top);
                // Maps the bitmap's pixel box onto the bounds. A 200 px bitmap in 40 px bounds
                // scales by 0.2, so the circle of radius 100 in bitmap units becomes 20 on screen.
                canvas.scale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
                canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f, paint);
                canvas.restore();
                return;
            }
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
            // The text size follows the radius: bounds of 40 give a letter of size 20.
            textPaint.setTextSize(radius);
            // Subtracting half of descent plus ascent centres the glyph vertically. With an ascent
            // of -15 and a descent of 4, the baseline sits 5.5 below the centre.
            canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha is applied to both the circle and the letter, so they fade together.
            paint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // The filter reaches only the circle's paint, so the letter keeps its white.
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners outside the circle are never drawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
