/*
 * Base for a response body. Subclasses supply the byte source and its length, and may override
 * contentType. string() reads the whole source as text and then closes it, taking the charset from
 * the content type's charset parameter. It falls back to UTF-8 when there is no content type, no
 * charset parameter, or an unknown charset name. EMPTY_RESPONSE is a shared body written from
 * Constants4.EMPTY, with its length taken from that data.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import kotlin.internal.ProgressionUtilKt;

public abstract class ResponseBody2 implements Closeable {
    public static final BufferedBody EMPTY_RESPONSE;

    static {
        Constants4 bArr = Constants4.EMPTY;
        BitWriter buffer = new BitWriter();
        buffer.write(bArr);
        long length = bArr.data.length;
        EMPTY_RESPONSE = new BufferedBody(length, buffer);
    }

    public ContentType contentType() {
        return null;
    }

    public abstract long contentLength();

    @Override
    public void close() {
        CommonUtils.closeQuietly(source());
    }

    public abstract BufferedInput source();

    public final String string() {
        try {
            BufferedInput source = source();
            Throwable closeError = null;
            String string = null;
            Throwable th;
            body: {
                try {
                    ContentType contentType = contentType();
                    Charset charset;
                    if (contentType != null) {
                        Pattern regex = ContentType.PARAMETER_PATTERN;
                        String[] strArr = contentType.parameterNamesAndValues;
                        int last = strArr.length - 1;
                        int i0 = 0;
                        // end is the last even index not past last. For 6 entries (3 pairs), last
                        // is 5 and end is 4. For an empty array, end is -1 and the loop is
                        // skipped.
                        int end = ProgressionUtilKt.getProgressionLastElement(0, last, 2);
                        String charsetName;
                        // Parameters are stored as name/value pairs
                        search: {
                            if (end >= 0) {
                                while (true) {
                                    // Names are compared with the ignore-case flag set, and the
                                    // value is the entry right after the matching name.
                                    if (StringUtils.equalsMaybeIgnoreCase(strArr[i0], "charset", true)) {
                                        charsetName = strArr[i0 + 1];
                                        break search;
                                    }
                                    if (i0 == end) {
                                        break;
                                    }
                                    i0 += 2;
                                }
                            }
                            charsetName = null;
                        }
                        if (charsetName != null) {
                            // An illegal or unsupported charset name makes Charset.forName throw a
                            // subclass of IllegalArgumentException, which leads to the UTF-8
                            // fallback.
                            try {
                                charset = Charset.forName(charsetName);
                            } catch (IllegalArgumentException e) {
                                charset = null;
                            }
                        } else {
                            charset = null;
                        }
                        if (charset == null) {
                            charset = StandardCharsets.UTF_8;
                        }
                    } else {
                        charset = StandardCharsets.UTF_8;
                    }
                    string = source.readString(charset);
                } catch (Throwable th2) {
                    th = th2;
                    if (source != null) {
                        try {
                            source.close();
                        } catch (Throwable th3) {
                            th.addSuppressed(th3);
                        }
                    }
                    break body;
                }
                // After a successful read, a close error is still thrown, so a string is returned
                // only if both the read and the close succeed.
                try {
                    source.close();
                } catch (Throwable th2) {
                    closeError = th2;
                }
                th = closeError;
            }
            if (th != null) {
                throw th;
            }
            return string;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
