/*
 * Validates an SVG string, renders it with AndroidSVG into a square ARGB bitmap and reports
 * whether anything visible was drawn; it also offers NaN-checked rounding helpers. renderDocument
 * rejects empty, oversized, NUL-containing or DTD-bearing input before parsing. It then normalizes
 * the view box and document size so the drawing fills the canvas, and scans the pixels. Results
 * come back as OK with the bitmap, BLANK or UNSUPPORTED; some failures throw and others log and
 * return null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.lang.reflect.InvocationTargetException;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public abstract class SvgDecoder {
    public static final Object LOCK;

    /**
     * False for NaN, either infinity, zero and negatives, so -0.0f is rejected too.
     */
    public static final boolean isPositiveFinite(final float n) {
        return !Float.isNaN(n) && !Float.isInfinite(n) && n > 0.0f;
    }

    public static final NewOrderUseCase renderDocument(final int size, final String s) throws IllegalAccessException, InvocationTargetException, SvgParseException {
        String substring = s;
        // Drops one leading byte order mark, so a document holding only a BOM counts as empty.
        if (s.length() != 0 && s.charAt(0) == '\ufeff') {
            substring = s.substring(1);
        }
        if (substring.length() != 0) {
            // The limit is 1048576 characters (2^20), counted after the BOM is removed.
            if (substring.length() <= 1048576) {
                if (StringUtils3.indexOf(substring, '\0', 0, 6) < 0) {
                    if (StringUtils3.indexOf(substring, "<!ENTITY", 0, false) >= 0 || StringUtils3.indexOf(substring, "<!ATTLIST", 0, false) >= 0 || StringUtils3.indexOf(substring, "<!ELEMENT", 0, false) >= 0 || StringUtils3.indexOf(substring, "<!NOTATION", 0, false) >= 0) {
                        throw new SvgUnsupportedException("DTD declarations are not supported");
                    }
                    final SVG svg;
                    try {
                        svg = SVG.getFromString(substring);
                    }
                    catch (SVGParseException ex) {
                        throw new SvgParseException("XML parser problem", ex);
                    }
                    try {
                        final RectF rect = svg.getDocumentViewBox();
                        final RenderStatus unsupported = RenderStatus.UNSUPPORTED;
                        if (rect != null) {
                            float left;
                            float top;
                            // Width and height must be positive and finite and the origin finite;
                            // a view box of width 0 or a NaN left edge yields UNSUPPORTED.
                            if (!isPositiveFinite(rect.width()) || !isPositiveFinite(rect.height()) || Float.isNaN(left = rect.left) || Float.isInfinite(left) || Float.isNaN(top = rect.top) || Float.isInfinite(top)) {
                                return new NewOrderUseCase(unsupported, null, (byte)21);
                            }
                        }
                        else {
                            // no view box: derive one from the document size
                            final float width = svg.getDocumentWidth();
                            final float height = svg.getDocumentHeight();
                            if (!isPositiveFinite(width) || !isPositiveFinite(height)) {
                                return new NewOrderUseCase(unsupported, null, (byte)21);
                            }
                            svg.setDocumentViewBox(0.0f, 0.0f, width, height);
                        }
                        // With both sizes at 100%, rendering scales the view box to whatever
                        // canvas it is given.
                        svg.setDocumentWidth("100%");
                        svg.setDocumentHeight("100%");
                    }
                    catch (SVGParseException | IllegalArgumentException ex) {
                        // No root element to size.
                        Logger2.error("SVG document is empty");
                        return null;
                    }
                    // size must be positive, since Bitmap.createBitmap throws
                    // IllegalArgumentException for zero or negative dimensions.
                    final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    // The viewport is the full canvas. For size 64, both 100% lengths resolve to 64.
                    svg.renderToCanvas(canvas);
                    // the image counts as blank unless some pixel is not fully transparent
                    final int width = bitmap.getWidth();
                    // One reusable row buffer keeps the scan at width ints rather than a
                    // full-image copy.
                    final int[] array2 = new int[width];
                    for (int n4 = 0; n4 < bitmap.getHeight(); n4++) {
                        bitmap.getPixels(array2, 0, width, 0, n4, width, 1);
                        for (int n5 = 0; n5 < width; n5++) {
                            // The unsigned shift isolates the alpha byte: 0x00FFFFFF gives 0 and
                            // is skipped, while 0x01000000 gives 1 and ends the scan.
                            if (array2[n5] >>> 24 != 0) {
                                return new NewOrderUseCase(RenderStatus.OK, bitmap, (byte)21);
                            }
                        }
                    }
                    // A blank bitmap is recycled here, so the caller receives a bitmap only with
                    // OK.
                    bitmap.recycle();
                    return new NewOrderUseCase(RenderStatus.BLANK, null, (byte)21);
                }
                throw new SvgParseException("Invalid character in document");
            }
            Logger2.error("Document is too large");
            return null;
        }
        throw new SvgParseException("Empty document");
    }

    public static int roundFloat(final float n) {
        if (Float.isNaN(n)) {
            Logger2.error("Cannot round NaN value.");
            return 0;
        }
        // Math.round rounds half up, so 2.5f gives 3 and -2.5f gives -2; values beyond int range
        // clamp to Integer.MIN_VALUE or MAX_VALUE.
        return Math.round(n);
    }

    public static long roundDouble(final double n) {
        if (Double.isNaN(n)) {
            Logger2.error("Cannot round NaN value.");
            return 0L;
        }
        return Math.round(n);
    }

    static {
        LOCK = new Object();
    }
}
