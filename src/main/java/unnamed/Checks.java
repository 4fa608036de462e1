/*
 * Provides static precondition guards: each returns at once when its condition holds and otherwise
 * passes a message to a failure helper or throws directly. Thread checks compare the calling
 * thread's Looper with the main Looper or a handler's Looper. verifySignature compares a
 * response's signature header with one computed locally from the message and throws
 * MessageException3 when either is missing or they differ.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.syronix.tools.BrokerSignature;

public abstract class Checks {
    public static void checkConditionWithMessage(String str, boolean z) {
        if (z) {
            return;
        }
        Logger2.failArgument(str);
    }

    public static void failArgument(String str) {
        Logger2.failArgument(str);
    }

    public static void checkCondition(boolean z) {
        if (z) {
            return;
        }
        BodyReaderHelper.throwIllegalArgument();
    }

    public static void checkOnHandlerThread(Handler handler) {
        Looper myLooper = Looper.myLooper();
        if (myLooper != handler.getLooper()) {
            // myLooper is null on a thread without a Looper, so a fixed label is used in the
            // message instead of a thread name.
            String name = myLooper != null ? myLooper.getThread().getName() : "null current looper";
            String name2 = handler.getLooper().getThread().getName();
            // The 35 covers the two literal fragments (18 and 17 characters) and the 1 covers the
            // trailing period passed to the helper.
            StringBuilder builder = new StringBuilder(String.valueOf(name2).length() + 35 + name.length() + 1);
            Errors.appendAll(builder, "Must be called on ", name2, " thread, but got ", name);
            BodyReaderHelper.throwIllegalStateFromBuilder(builder, ".");
        }
    }

    public static void checkOnMainThread(String str) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return;
        }
        Logger2.failState(str);
    }

    public static void checkNotEmpty(String str) {
        if (!TextUtils.isEmpty(str)) {
            return;
        }
        Logger2.failArgument("Given String is empty or null");
    }

    public static void checkNotEmptyWithMessage(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            return;
        }
        Logger2.failArgument(str2);
    }

    public static void checkNotOnMainThread(String str) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        Logger2.failState(str);
    }

    public static void checkNotNull(Object obj) {
        if (obj != null) {
            return;
        }
        BodyReaderHelper.throwNullPointer("null reference");
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj != null) {
            return;
        }
        BodyReaderHelper.throwNullPointer(str);
    }

    public static void checkStateWithMessage(String str, boolean z) {
        if (z) {
            return;
        }
        Logger2.failState(str);
    }

    public static void checkState(boolean z) {
        if (!z) {
            // Unlike checkStateWithMessage, this throws directly and carries no message.
            throw new IllegalStateException();
        }
    }

    // Header names are matched case-insensitively; the server signature must equal the one generated locally.
    public static void verifySignature(LinkedHashMap linkedHashMap, String message) throws MessageException3 {
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(gr2.b(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            // Keys are lower-cased with Locale.ROOT so matching does not depend on the device
            // locale; if two keys differ only in case, the later one in iteration order overwrites
            // the earlier.
            String string = ((String) entry.getKey()).toLowerCase(Locale.ROOT);
            string.getClass();
            linkedHashMap2.put(string, entry.getValue());
        }
        List ms = (List) linkedHashMap2.get("signature");
        if (ms == null || ms.isEmpty()) {
            throw new MessageException3("[Signature] header not found.");
        }
        // Only the first value of the signature header is compared, and an empty first value is
        // rejected before any local signing.
        String ms2 = (String) ms.get(0);
        if (ms2.length() == 0) {
            throw new MessageException3("Invalid server signature.");
        }
        // A null or empty local signature fails with its own message; otherwise the comparison
        // ignores letter case, so AB12 matches ab12.
        String sign = new BrokerSignature().sign(message);
        if (sign != null && sign.length() != 0) {
            if (sign.equalsIgnoreCase(ms2)) {
                return;
            }
            throw new MessageException3(Errors.concat("Client [", sign, "] and server [", ms2, "] signatures do not match."));
        }
        throw new MessageException3("Can't generate client signature.");
    }

    /** Throws IllegalArgumentException with the message. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IndexOutOfBoundsException with the message. */
    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
