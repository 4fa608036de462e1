package net.syronix.metatrader5.terminal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DisplayUtils2;
import unnamed.FontLoader;
import unnamed.Logger3;

/**
 * Renders and measures text for native callers. All methods are static.
 */
public final class TextRenderer {

	@NonNull
    public static final TextRenderer shared = new TextRenderer();

	/**
	 * Entries cache
	 */
	public static final ConcurrentHashMap entries = new ConcurrentHashMap<>();

	/**
	 * Create text bitmap
	 *
	 * @param input string to be drawn
	 * @param fontFamily input font family identification
	 * @param fontSize input font size
	 * @param color output text color
	 * @param width resulting bitmap width
	 * @param height resulting bitmap height
	 *
	 * @return a byte array representing the bitmap with the rendered string.
	 */
	public static final byte[] createBitmap(@NonNull String input,
							   @NonNull String fontFamily,
							   int fontSize,
							   int color,
							   int width,
							   int height
							   ) {
		// Zero width or height returns null. Negative sizes reach Bitmap.createBitmap, which
		// throws.
		if (width == 0 || height == 0) {
			return null;
		}

		final Typeface font = FontLoader.getTypeface(fontFamily);

		// Font size is scaled by screen density, e.g. 12 × 2.0 = 24 px.
		final float fontPixelSize = (fontSize * DisplayUtils2.density);

		final Bitmap bitmap = Bitmap.createBitmap(
				width,
				height,
				Bitmap.Config.ARGB_8888
		);

		final Canvas canvas = new Canvas(bitmap);

		// Clear
	    canvas.drawARGB(0,255,255,255);

		// Paint configuration
		final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

		paint.setTextSize(fontPixelSize);
		paint.setColor(color);

		// A null typeface leaves the paint's default font in place.
		if (font != null) {
			paint.setTypeface(font);
		}

		// Line count of the text laid out without ellipsizing
	    final StaticLayout layoutFull =
				StaticLayout.Builder.obtain(
					input,
					0,
					input.length(),
					paint,
					width + 1
				)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setIncludePad(true)
				.setEllipsize(null)
				.build();

		// The second layout keeps as many unellipsized lines as fit in the bitmap height and adds
		// an END ellipsis. Both layouts use width + 1, so they break lines identically.
		int maxLines = layoutFull.getLineCount();
		while (maxLines > 1 && layoutFull.getLineBottom(maxLines - 1) > height) {
			maxLines--;
		}
		if (maxLines > 0) {
			final StaticLayout layout =
					StaticLayout.Builder.obtain(
							input,
							0,
							input.length(),
							paint,
							width + 1
						)
						.setAlignment(Layout.Alignment.ALIGN_NORMAL)
						.setIncludePad(true)
						.setMaxLines(maxLines)
						.setEllipsize(TextUtils.TruncateAt.END)
						.build();

			layout.draw(canvas);
		}

	    // ARGB_8888 uses 4 bytes per pixel, e.g. 100 × 20 → 8000 bytes, exactly what
	    // copyPixelsToBuffer needs. The bitmap is recycled once its pixels are copied out.
	    final ByteBuffer byteBuffer = ByteBuffer.allocate(width * height * 4);
		bitmap.copyPixelsToBuffer(byteBuffer);
		bitmap.recycle();

		return byteBuffer.array();
	}

	/**
	 * Measure input string
	 *
	 * @param input string to be drawn
	 * @param fontFamily input font family identification
	 * @param fontSize input font size
	 *
	 * @return an IntArray representing the bitmap sizes with the rendered string.
	 */
	static public final int[] measure (
		@NonNull String input,
		@NonNull String fontFamily,
		int fontSize,
		int width) {
		// Unlike createBitmap, this layout uses width itself rather than width + 1.
		final int[] result = new int[2];

		final Typeface font = FontLoader.getTypeface(fontFamily);

		// Compute pixel size
		final float fontPixelSize = (fontSize * DisplayUtils2.density);

		// Paint configuration
		final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		paint.setTextSize(fontPixelSize);
		paint.setTypeface(font);

		// Modern layout
		final StaticLayout layout =
				StaticLayout.Builder.obtain(
						input,
						0,
						input.length(),
						paint,
						width
						)
						.setAlignment(Layout.Alignment.ALIGN_NORMAL)
						.setIncludePad(true)
						.setEllipsize(null)
						.build();

		// Compute bounds: widest line and full layout height
		final Size sizeObj;
		final int lineCount = layout.getLineCount();
		if (lineCount > 0) {
			float lineWidth = layout.getLineWidth(0);
			for (int idx = 1; idx < lineCount; idx++) {
				lineWidth = Math.max(lineWidth, layout.getLineWidth(idx));
			}
			// Width is the widest line truncated to int, e.g. 57.8 → 57. Height is the full layout
			// height including padding.
			sizeObj = new Size((int) lineWidth, layout.getHeight());
		} else {
			Logger3.reportEmptyRange();
			sizeObj = null;
		}

		result[0] = sizeObj.getWidth();
		result[1] = sizeObj.getHeight();

		return result;
	}
}
