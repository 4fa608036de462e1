/*
 * Holds a grab bag of helpers that one byte, kind, selects among. There are static helpers that
 * build a message from a prefix and values and throw a chosen exception. There is a Firebase
 * component factory that sets up the data transport runtime and an OnFailureListener that journals
 * barcode scan failures. There is also a response-body reader: kind 12 reads text, and any other
 * kind buffers the body as bytes and checks the byte count against the declared length. Shared
 * instances for kinds 23 to 27 are kept as constants.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.syronix.tools.Journal;

public final class BodyReaderHelper implements Consumer22 ,
        OnFailureListener,
        ResponseBodyTransform,
        ComponentFactory {
    public static final BodyReaderHelper KIND_23 = new BodyReaderHelper((byte) 23);
    public static final BodyReaderHelper KIND_24 = new BodyReaderHelper((byte) 24);
    public static final BodyReaderHelper KIND_25 = new BodyReaderHelper((byte) 25);
    public static final BodyReaderHelper KIND_26 = new BodyReaderHelper((byte) 26);
    public static final BodyReaderHelper KIND_27 = new BodyReaderHelper((byte) 27);
    /**
     * Chooses the behaviour of readBody, where 12 reads text and every other value reads bytes.
     */
    public final byte kind;

    public BodyReaderHelper(Object factory) {
        // The argument is not stored. This constructor always sets kind to 5.
        this.kind = 5;
    }

    public BodyReaderHelper(byte kind) {
        this.kind = kind;
    }

    public static void failArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Appends the int after the prefix, so prefix "bad: " and 3 give "bad: 3".
     */
    public static void failState(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    /**
     * Adds the index to the caller's builder, so the builder is changed before the throw.
     */
    public static void failIndex(int index, StringBuilder builder) {
        builder.append(index);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void failStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // Each value goes through string concatenation, so a null shows up as "null" in the
        // message.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    /**
     * Writes the prefix, then the first value, then the second, all in that order.
     */
    public static void failDecoding(Object first, Object second, String prefix) {
        throw new DecodingException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void failStateWithObject(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void failValidation(String message) throws ValidationException {
        throw new ValidationException(message);
    }

    public static void failRuntimeWithValue(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    public static void failRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void failStateWithBuilder(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void failStateWithCode(int code, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(code).toString());
    }

    /**
     * The message is the prefix, then first, then second, with no separator between them.
     */
    public static void failArgumentPair(Object first, Object second, String prefix) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message);
    }

    public static void failStateWithDescription(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failStateWithCount(int count, String prefix) {
        String message = new StringBuilder(prefix).append(count).toString();
        throw new IllegalStateException(message);
    }

    /**
     * Unlike the runtime failures above, this one throws a checked exception, so callers must
     * declare or handle it.
     */
    public static void failFileNotFound(Object value, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Takes the Android Context out of the container and initializes the transport runtime with
     * it. It then returns a transport factory for the CCT legacy destination.
     */
    @Override
    public final Object create(ComponentContainer container) {
        TransportRuntime.initialize((Context) container.get(Context.class));
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }

    @Override
    public final void onFailure(Exception e) {
        // Logs only under the "QRScanner" tag with the exception message; the failure is not
        // passed on.
        Journal.add("QRScanner", "Barcode scan failure: " + e.getMessage());
    }

    @Override
    public final Object applyValue(Object unused) {
        // The argument is ignored, and the same EmptyResult instance comes back for every call.
        return EmptyResult.INSTANCE;
    }

    /**
     * Returns null for an empty body in both branches, so callers cannot tell an empty body from a
     * missing one. Checked exceptions are passed on unchanged through rethrow.
     */
    public final Object readBody(ResponseBody2 responseBody) {
        try {
            switch (this.kind) {
                case 12: {
                    // An empty string maps to null. Any other text is returned as is.
                    String responseString = responseBody.string();
                    return responseString.length() == 0 ? null : responseString;
                }
                default: {
                    long contentLength = responseBody.contentLength();
                    byte[] responseBytes = null;
                    // 0x7FFFFFFF is the largest int, the most a byte array can hold. A larger
                    // declared length fails before any reading starts.
                    if (contentLength <= 0x7FFFFFFF) {
                        BufferedInput source = responseBody.source();
                        Throwable throwable;  // Remember the failure and rethrow it once the source is closed.
                        try {
                            responseBytes = source.readBytes();
                            try {
                                source.close();
                                throwable = null;
                            } catch (Throwable closeThrowable) {
                                throwable = closeThrowable;
                            }
                        } catch (Throwable t) {
                            // A failed read wins over a failed close; the close failure is
                            // attached to it as suppressed.
                            Throwable resourceThrowable = t;
                            try {
                                source.close();
                            } catch (Throwable closeThrowable) {
                                resourceThrowable.addSuppressed(closeThrowable);
                            }
                            throwable = resourceThrowable;
                        }
                        if (throwable != null) {
                            throw throwable;
                        }

                        int numReadBytes = responseBytes.length;
                        // A length of -1 means unknown and skips the check. If the declared length
                        // is 10 but 8 bytes arrive, the message reads "Content-Length (10) and
                        // stream length (8) disagree".
                        if (contentLength != -1L && contentLength != numReadBytes) {
                            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + numReadBytes + ") disagree");
                        }
                        if (responseBytes.length == 0)
                            responseBytes = null;
                    } else {
                        throw new IOException("Cannot buffer entire body for content length: " + contentLength);
                    }
                    return responseBytes;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Appends suffix to builder and throws IllegalStateException with the text.
     */
    public static void throwIllegalStateFromBuilder(StringBuilder builder, String suffix) {
        builder.append(suffix);
        throw new IllegalStateException(builder.toString());
    }

    public static void throwRuntimeWithMessage(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * Writes a failure that the caller swallows to the journal, with the failure's own message.
     */
    public static void logError(String message, Throwable error) {
        Journal.add("Error", message + ": " + error);
    }
}
