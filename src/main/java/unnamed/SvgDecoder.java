package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SvgDecoder {
    public static final Object LOCK;

    /**
     * True only for finite values strictly above zero. NaN, both infinities, zero and negatives
     * all fail.
     */
    public static final boolean isPositiveFinite(final float n) {
        return !Float.isNaN(n) && !Float.isInfinite(n) && n > 0.0f;
    }

    /**
     * Renders an SVG string into a size by size ARGB_8888 bitmap with status OK, BLANK or
     * UNSUPPORTED. Returns null when there is no root element or the input is too large. Parse
     * failures throw SvgParseException, and DTD markup throws SvgUnsupportedException.
     */
    public static final NewOrderUseCase renderDocument(final int size, final String s) throws IllegalAccessException, InvocationTargetException, SvgParseException {
        String substring = s;
        final SvgDocumentBuilder builder = new SvgDocumentBuilder();
        // The byte order mark is stripped before the empty check, so a string holding only a BOM
        // counts as empty.
        if (s.length() != 0 && s.charAt(0) == '\ufeff') {
            substring = s.substring(1);
        }
        if (substring.length() != 0) {
            // The limit counts chars, not bytes: 1048576 chars is 1024 times 1024. Anything longer
            // is logged and yields null.
            if (substring.length() <= 1048576) {
                if (StringUtils3.indexOf(substring, '\0', 0, 6) < 0) {
                    // DTD declarations are refused before parsing. Doctype processing is also
                    // switched off below, so declared entities are not processed.
                    if (StringUtils3.contains(substring, "<!ENTITY", false) || StringUtils3.contains(substring, "<!ATTLIST", false) || StringUtils3.contains(substring, "<!ELEMENT", false) || StringUtils3.contains(substring, "<!NOTATION", false)) {
                        throw new SvgUnsupportedException("DTD declarations are not supported");
                    }
                    final StringReader input = new StringReader(substring);
                    try {
                        final XmlPullParser pull = Xml.newPullParser();
                        pull.getClass();
                        final XmlPullAttributes xmlPullAttributes = new XmlPullAttributes(pull);
                        pull.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
                        // Namespace processing must stay on so getNamespace and getPrefix give the
                        // builder real values.
                        pull.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
                        pull.setInput(input);
                        // nextToken, unlike next, also reports CDATA and entity references as
                        // separate events. The loop stops at END_DOCUMENT (1).
                        for (int next = pull.getEventType(); next != 1; next = pull.nextToken()) {
                            switch (next) {
                                default: {
                                    break;
                                }
                                // START_DOCUMENT creates a fresh document holder. Every later
                                // event attaches to builder.document.
                                case 0: {
                                    builder.document = new MultiHolder((byte)9);
                                    break;
                                }
                                case 8: {
                                    final PathKey prologue = new PathKey(pull.getText());
                                    final String t = prologue.readName();
                                    SvgDocumentBuilder.readAttributes(prologue);
                                    t.getClass();
                                    t.equals("xml-stylesheet");
                                    break;
                                }
                                // Entity references and CDATA sections are both passed on as plain
                                // character data.
                                case 6: {
                                    builder.text(pull.getText());
                                    break;
                                }
                                case 5: {
                                    builder.text(pull.getText());
                                    break;
                                }
                                case 4: {
                                    // getTextCharacters fills array with the start offset and the
                                    // length inside the returned buffer.
                                    final int[] array = new int[2];
                                    builder.text(pull.getTextCharacters(array), array[0], array[1]);
                                    break;
                                }
                                case 3: {
                                    // The qualified name is prefix:name when a prefix exists, else
                                    // just the local name. startElement below builds it the same
                                    // way.
                                    final String name = pull.getName();
                                    String s2 = name;
                                    if (pull.getPrefix() != null) {
                                        s2 = pull.getPrefix() + ":" + name;
                                    }
                                    builder.endElement(pull.getNamespace(), pull.getName(), s2);
                                    break;
                                }
                                case 2: {
                                    final String name2 = pull.getName();
                                    String s3 = name2;
                                    if (pull.getPrefix() != null) {
                                        s3 = pull.getPrefix() + ":" + name2;
                                    }
                                    builder.startElement(pull.getNamespace(), pull.getName(), s3, xmlPullAttributes);
                                    break;
                                }
                            }
                        }
                    }
                    catch (XmlPullParserException ex) {
                        // Parser and stream failures both surface as SvgParseException, with the
                        // cause kept.
                        throw new SvgParseException("XML parser problem", ex);
                    }
                    catch (IOException ex2) {
                        throw new SvgParseException("Stream error", ex2);
                    }
                    final MultiHolder a = builder.document;
                    a.getClass();
                    final SvgViewBoxElement root = (SvgRoot)a.first;
                    if (root != null) {
                        final FloatRect requestHolder = root.requestHolder;
                        RectF rect;
                        if (requestHolder == null) {
                            rect = null;
                        }
                        else {
                            requestHolder.getClass();
                            rect = new RectF(requestHolder.left, requestHolder.top, requestHolder.getRight(), requestHolder.getBottom());
                        }
                        final RenderStatus unsupported = RenderStatus.UNSUPPORTED;
                        if (rect != null) {
                            float left;
                            float top;
                            // A view box with zero, negative or non-finite width or height, or a
                            // non-finite origin, yields UNSUPPORTED and no bitmap.
                            if (!isPositiveFinite(rect.width()) || !isPositiveFinite(rect.height()) || Float.isNaN(left = rect.left) || Float.isInfinite(left) || Float.isNaN(top = rect.top) || Float.isInfinite(top)) {
                                return new NewOrderUseCase(unsupported, null, (byte)21);
                            }
                        }
                        else {
                            // no view box: derive one from the document size
                            if ((SvgRoot)a.first == null) {
                                Logger2.error("SVG document is empty");
                                return null;
                            }
                            final float width = a.getDocumentSize().width;
                            if ((SvgRoot)a.first == null) {
                                Logger2.error("SVG document is empty");
                                return null;
                            }
                            final float height = a.getDocumentSize().height;
                            // Both document dimensions must be positive and finite, else the
                            // result is UNSUPPORTED.
                            if (!isPositiveFinite(width) || !isPositiveFinite(height)) {
                                return new NewOrderUseCase(unsupported, null, (byte)21);
                            }
                            final SvgViewBoxElement element = (SvgRoot)a.first;
                            if (element == null) {
                                Logger2.error("SVG document is empty");
                                return null;
                            }
                            // For example, a 24 by 16 document gets the view box (0, 0, 24, 16).
                            element.requestHolder = new FloatRect(0.0f, 0.0f, width, height);
                        }
                        final SvgRoot f16 = (SvgRoot)a.first;
                        if (f16 != null) {
                            // Root width and height are forced to 100% so that they resolve to the
                            // whole canvas below, and the view box then scales content to fill it.
                            f16.width = SvgLengths.parse("100%");
                            final SvgRoot f17 = (SvgRoot)a.first;
                            if (f17 != null) {
                                f17.height = SvgLengths.parse("100%");
                                // createBitmap throws IllegalArgumentException when size is zero
                                // or negative.
                                final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                bitmap.getClass();
                                final Canvas canvas = new Canvas(bitmap);
                                AspectRatio aspectRatio = AspectRatio.DEFAULT;
                                final float canvasWidth = canvas.getWidth();
                                final float canvasHeight = canvas.getHeight();
                                final FloatRect floatRect = new FloatRect(0.0f, 0.0f, canvasWidth, canvasHeight);
                                final SvgRenderer svgRenderer = new SvgRenderer(canvas);
                                svgRenderer.document = a;
                                // rendering is aborted after two seconds
                                svgRenderer.deadline = SystemClock.uptimeMillis() + 2000L;
                                final SvgRoot svgRoot = (SvgRoot)a.first;
                                if (svgRoot != null) {
                                    final FloatRect k = svgRoot.requestHolder;
                                    if (aspectRatio == null) {
                                        aspectRatio = svgRoot.aspectRatio;
                                    }
                                    svgRenderer.numberParser = new FloatParser((byte)1);
                                    svgRenderer.state = new SvgRenderState();
                                    svgRenderer.stateStack = new Stack<>();
                                    final SvgRenderState c_2 = svgRenderer.state;
                                    c_2.getClass();
                                    svgRenderer.resetState(c_2, DefaultStyle.create());
                                    final SvgRenderState c_3 = svgRenderer.state;
                                    c_3.getClass();
                                    c_3.clip = null;
                                    svgRenderer.state.getClass();
                                    final Stack d = svgRenderer.stateStack;
                                    d.getClass();
                                    // A copy of the reset state goes on the stack, paired with the
                                    // restoreState call after renderRoot.
                                    d.push(new SvgRenderState(svgRenderer.state));
                                    svgRenderer.viewportStack = new Stack<>();
                                    svgRenderer.matrixStack = new Stack<>();
                                    if (svgRoot.styleSheet != null) {
                                        svgRenderer.state.getClass();
                                        svgRoot.styleSheet.getClass();
                                    }
                                    svgRenderer.applyDefaults(true);
                                    // The viewport starts as the full canvas. For size 64, both
                                    // 100% lengths resolve to 64.
                                    final FloatRect viewport = new FloatRect(floatRect);
                                    final Point3 n3 = svgRoot.width;
                                    if (n3 != null) {
                                        viewport.width = n3.resolve(svgRenderer, viewport.width);
                                    }
                                    final Point3 o3 = svgRoot.height;
                                    if (o3 != null) {
                                        viewport.height = o3.resolve(svgRenderer, viewport.height);
                                    }
                                    svgRenderer.renderRoot(svgRoot, viewport, k, aspectRatio);
                                    svgRenderer.restoreState();
                                }
                                // the image counts as blank unless some pixel is not fully transparent
                                final int width = bitmap.getWidth();
                                final int[] array2 = new int[width];
                                for (int n4 = 0; n4 < bitmap.getHeight(); n4++) {
                                    // Rows are read one at a time, so only width ints are held in
                                    // memory. The scan stops at the first pixel whose top (alpha)
                                    // byte is nonzero; 0x00FFFFFF counts as transparent.
                                    bitmap.getPixels(array2, 0, width, 0, n4, width, 1);
                                    for (int n5 = 0; n5 < width; n5++) {
                                        if (array2[n5] >>> 24 != 0) {
                                            return new NewOrderUseCase(RenderStatus.OK, bitmap, (byte)21);
                                        }
                                    }
                                }
                                // A blank bitmap is recycled here, so BLANK always comes with a
                                // null bitmap.
                                bitmap.recycle();
                                return new NewOrderUseCase(RenderStatus.BLANK, null, (byte)21);
                            }
                            Logger2.error("SVG document is empty");
                            return null;
                        }
                        Logger2.error("SVG document is empty");
                        return null;
                    }
                    Logger2.error("SVG document is empty");
                    return null;
                }
                BodyReaderHelper.throwCheckedException("Invalid character in document");
                return null;
            }
            Logger2.invalid("Document is too large");
            return null;
        }
        BodyReaderHelper.throwCheckedException("Empty document");
        return null;
    }

    /**
     * NaN is logged and maps to 0. Otherwise halves round up, so -2.5 gives -2, and infinities
     * clamp to the int range.
     */
    public static int roundFloat(final float n) {
        if (Float.isNaN(n)) {
            Logger2.error("Cannot round NaN value.");
            return 0;
        }
        return Math.round(n);
    }

    /**
     * Same rule as roundFloat, with long results and clamping to the long range.
     */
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
