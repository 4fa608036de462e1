/*
 * Builds a font sprite sheet for chart text and a background banner image, and hands both to
 * native renderer code as raw pixel buffers. createAlphabet measures every ALPHABET glyph with a
 * Paint from getPaint and asks getSpriteSize for the first candidate texture that fits within the
 * GL maximum. It then draws the glyphs row by row into a bitmap and sends the pixels, widths and
 * metrics through setAlphabetData. The result is cached in a static sprite and sent again on later
 * calls. setBanner centres a drawable in a power-of-two bitmap from createBitmap and passes its
 * pixels to the native setBanner overload.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

import unnamed.AlphabetSprite;
import unnamed.DisplayUtils2;

public class ChartRenderer {
    /**
     * Glyph order here fixes the index order of the widths array and of the sprite layout, and
     * this same string goes to native code along with them, so the three must stay aligned.
     */
    public static final String ALPHABET = "' _$@#%()+,-./0123456789:ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz°";
    // Cursor modes
    public static final int CM_CURSOR = 0;
    public static final int CM_CROSS = 1;
    public static final int CM_OBJECT = 1000;
    public static final int CM_OBJECT_DRAG = 1001;
    public static final int CM_WINDOW_DRAG = 1002;
    public static final int CM_WINDOW_RESIZE = 1003;
    public static final int CM_WINDOW_EDIT = 1004;
    // Ruler actions
    public static final int CA_RULER_START = 0;
    public static final int CA_RULER_MOVE = 1;
    public static final int CA_RULER_STOP = 2;
    // Chart id addressing all charts
    public static final int CID_ALL_CHARTS = -1;
    // Chart states
    public static final int CHART_SYMBOL_CHANGED = 0;
    public static final int CHART_NOT_READY = 1;
    public static final int CHART_READY = 2;
    public static final int CHART_REQUESTING = 3;
    public static final int CHART_PROCESSING = 4;
    // Volume types
    public static final int CHART_VOLUME_HIDE = 0;
    public static final int CHART_VOLUME_TICK = 1;
    public static final int CHART_VOLUME_REAL = 2;
    private static final int FONT_SIZE = 12;
    /**
     * Smallest texture side tried; it equals 2^6, matching the exponent 6 that getSpriteSize
     * starts its candidate sizes from, and a GL maximum below it makes sprite creation give up.
     */
    private static final int _mMinTextureSize = 64;

    private static final int WM_SMARTPHONE = 0;
    private static final int WM_TABLET = 1;
    private static AlphabetSprite _sSprite;
    private float _mDensity = 1;
    private int _mMaxTextureSize = 0;

    private static native void setAlphabet(String alphabet, Object rgba, byte[] widths, int width, int height, int lineheight, int baseline);

    public static void setAlphabetData(Object rgba, byte[] widths, int width, int height, int lineheight, int baseline) {
        setAlphabet(ALPHABET, rgba, widths, width, height, lineheight, baseline);
    }

    public static void createAlphabet(Typeface typeface) {
        final float density = DisplayUtils2.density;
        // Once a sprite has been built, later calls only push the cached pixels, metrics and the
        // density saved with them to native code again, without measuring or drawing anything.
        if (_sSprite != null) {
            setAlphabetData(_sSprite.pixels, _sSprite.charWidths, _sSprite.width, _sSprite.height, _sSprite.lineHeight, _sSprite.baseline);
            setDensity(_sSprite.density);
            return;
        }

        // glGetIntegerv needs a current GL context on the calling thread, so a first build must
        // run there.
        final IntBuffer buffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, buffer);
        final int maxTextureSize = buffer.get(0);

        byte[] widths = new byte[ALPHABET.length()];
        int[] spriteSize = new int[]{0, 0};
        int x;
        float y;

        Paint paint = getPaint(typeface);
        float fontAscent = -paint.ascent();
        // Row height is ascent plus descent, truncated to whole pixels but kept as a float; for an
        // ascent of 30.4 and a descent of 8.1 it is 38.
        float fontHeight = (int) (fontAscent + paint.descent());

        paint.setColor(0xFFFFFFFF);
        // Each glyph cell is its measured advance plus one pixel of padding, stored as a byte; an
        // advance of 17.6 becomes 18.
        for (int i = 0; i < widths.length; i++)
            widths[i] = (byte) (paint.measureText(ALPHABET, i, i + 1) + 1);

        // With no fitting texture, nothing is sent and no sprite is cached, so a later call tries
        // the whole build again.
        if (!getSpriteSize(fontHeight, widths, spriteSize, maxTextureSize)) return;

        Journal.add("GL", "Texture size: " + spriteSize[0] + "x" + spriteSize[1]);
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(spriteSize[0], spriteSize[1], Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Journal.add("GL", "Create alphabet failed");
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 255, 255, 255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // y is the negated baseline of the current row
        y = paint.ascent();
        // Rows start at x = 2, the same two-pixel margin that getSpriteSize subtracts from each
        // row width, so this layout matches the one that was sized.
        x = 2;
        for (int i = 0; i < widths.length; i++) {
            // Same wrap test as the size search: a glyph that would pass the right edge starts a
            // new row one fontHeight lower.
            if (x + widths[i] > spriteSize[0]) {
                x = 2;
                y -= fontHeight;
            }
            canvas.drawText(ALPHABET, i, i + 1, x, -y, paint);
            x += widths[i];
        }
        try {
            // Four bytes per ARGB_8888 pixel; the multiplication binds tighter than the shift, so
            // a 256x128 sprite needs 131072 bytes.
            ByteBuffer r_g_b_a = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() << 2);
            bitmap.copyPixelsToBuffer(r_g_b_a);
            bitmap.recycle();
            // The cache is set only after the pixels were copied, so an allocation failure above
            // leaves no sprite and a later call rebuilds it.
            _sSprite = new AlphabetSprite(r_g_b_a,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    widths, (int) fontHeight, (int) -y, density);
            setAlphabetData(r_g_b_a, widths, _sSprite.width, _sSprite.height, _sSprite.lineHeight, _sSprite.baseline);
            setDensity(density);
        } catch (OutOfMemoryError e) {
            bitmap.recycle();
        }
    }

    /**
     * Returns a bitmap whose sides are each the smallest power of two strictly above the given
     * size, so 100 gives 128 and a size below 1 gives 1, or null when allocation fails.
     */
    private static Bitmap createBitmap(int width_, int height_, Bitmap.Config config) {
        final int minWidth;
        final int minHeight;
        int height = height_;
        int width = width_;
        if (height_ < 1) minHeight = -1;
        else {
            int nBitsPerNumber = 1;
            // Counts halvings down to 1; for 100 the loop runs six times, so minHeight is 6 and 1
            // << 7 gives 128.
            while (height > 1) {
                height >>= 1;
                ++nBitsPerNumber;
            }
            minHeight = nBitsPerNumber - 1;
        }
        height = 1 << minHeight + 1;
        if (height > height_) height_ = height;
        if (width < 1) minWidth = -1;
        else {
            int nBitsPerNumber = 1;
            while (width > 1) {
                width >>= 1;
                ++nBitsPerNumber;
            }
            minWidth = nBitsPerNumber - 1;
        }
        width = 1 << minWidth + 1;
        if (width > width_) width_ = width;
        try {
            return Bitmap.createBitmap(width_, height_, config);
        } catch (OutOfMemoryError ignore) {
            return null;
        }

    }

    /**
     * Text size is 12 scaled by DisplayUtils2.density, so at density 2.0 the glyphs are 24 pixels;
     * the same paint both measures and draws the sprite.
     */
    public static Paint getPaint(Typeface typeface) {
        final float fontSize = DisplayUtils2.density * FONT_SIZE;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setTypeface(typeface);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Fills size with the width and height of the first candidate texture the glyphs fit in and
     * returns true, or zeroes size and returns false.
     */
    private static boolean getSpriteSize(float fontHeight, byte[] widths, int[] size, int maxSize) {
        if (maxSize < _mMinTextureSize) {
            return false;
        }
        // Number of power-of-two sides from 64 up to maxSize, one for each doubling.
        final int sizeCount = (int) ((Math.log((double) maxSize) - Math.log((double) _mMinTextureSize)) / Math.log(2)) + 1;
        final float[] sizesY = new float[sizeCount];
        final float[] sizesX = new float[sizeCount];
        for (int i = 0; i < sizeCount; i++) {
            sizesY[i] = sizesX[i] = (float) Math.pow(2, 6 + i);
        }
        float space = 0;
        // Total glyph area, each glyph taken as its width by one row high; a cheap lower bound
        // tested before rows are simulated.
        for (byte width : widths) {
            space += (width * fontHeight);
        }
        int sy = 0, sx = 0;
        // Candidates go 64x64, 64x128, 128x128, 128x256 and so on: the height index moves first,
        // then the width index catches up.
        while (sy < sizesY.length && sx < sizesY.length) {
            if (sizesX[sy] * sizesY[sy] >= space) {
                // Replays the drawing layout: each row has the width minus the 2-pixel margin, the
                // first row's height is reserved up front, and each wrap reserves one more row,
                // stopping once rows run out.
                float freeSpace = sizesX[sx] - 2;
                float freeHeight = sizesY[sy] - fontHeight;
                for (byte width : widths) {
                    freeSpace -= width;
                    if (freeSpace < 0) {
                        freeSpace = sizesX[sx] - width - 2;
                        freeHeight -= fontHeight;
                        if (freeHeight < 0) break;
                    }
                }
                // Both leftovers must stay positive, so a candidate filled exactly to its edge is
                // rejected.
                if (freeHeight > 0 && freeSpace > 0) {
                    size[0] = (int) sizesX[sx];
                    size[1] = (int) sizesY[sy];
                    return true;
                }
            }
            if (sx < sy) ++sx;
            else ++sy;
        }
        size[1] = size[0] = 0;
        return false;
    }

    public static native void setDarkMode(boolean value);

    public static native void setDensity(float value);

    /**
     * Centres the background drawable in a power-of-two bitmap; a 300x200 image lands in a 512x256
     * bitmap at offset (106, 28).
     */
    public static void setBanner(Context context) {
        final Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_background_charts_old);
        if (image == null) return;
        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();
        final Bitmap background = createBitmap(image.getWidth(),
                image.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (background == null) {
            image.recycle();
            return;
        }
        final int backgroundWidth = background.getWidth();
        final int backgroundHeight = background.getHeight();
        final Canvas canvas = new Canvas(background);
        canvas.drawBitmap(image,
                (backgroundWidth - imageWidth) / 2.0f,
                (backgroundHeight - imageHeight) / 2.0f,
                new Paint());
        image.recycle();
        // Four bytes per pixel, so a 512x256 background takes 524288 bytes.
        final int pixelArraySize = backgroundWidth * backgroundHeight << 2;
        try {
            final ByteBuffer r_g_b_a = ByteBuffer.allocateDirect(pixelArraySize);
            r_g_b_a.order(ByteOrder.nativeOrder());
            background.copyPixelsToBuffer(r_g_b_a);
            background.recycle();
            setBanner(r_g_b_a, backgroundWidth, backgroundHeight);
        } catch (OutOfMemoryError ignore) {
            background.recycle();
        }
    }

    private static native void setBanner(Object rgba, int width, int height);
}
