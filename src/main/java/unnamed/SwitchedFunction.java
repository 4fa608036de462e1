/*
 * A Function2 whose two arguments are given meaning by a kind byte and a payload, both set at
 * construction. Kind 0 passes a file error to a handler and stops with go4 when it answers
 * TERMINATE. Kind 1 copies a state into prepend and append holders. Kinds 2 and 3 ask a FIDO2
 * client for a registration or authentication intent. Kind 4 folds context elements into a count.
 * Kind 5 finds the first of several strings in text. Any higher kind finds the first of a set of
 * characters. Each kind fixes the argument and payload types, and a mismatch fails with
 * ClassCastException.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.huawei.hms.support.api.fido.fido2.Fido2AuthenticationRequest;
import com.huawei.hms.support.api.fido.fido2.Fido2Client;
import com.huawei.hms.support.api.fido.fido2.Fido2IntentCallback;
import com.huawei.hms.support.api.fido.fido2.Fido2RegistrationRequest;
import com.huawei.hms.support.api.fido.fido2.NativeFido2AuthenticationOptions;
import com.huawei.hms.support.api.fido.fido2.NativeFido2RegistrationOptions;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class SwitchedFunction implements Function2 {
    public final byte kind;
    /**
     * Its type depends on kind: a Function2 handler, an r75 state, a FIDO2 request, an o24
     * collector, a List of String, or a char array.
     */
    public final Object payload;

    public SwitchedFunction(Object obj, byte kind) {
        this.kind = kind;
        this.payload = obj;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Because the catch rethrows the same throwable, go4, IllegalStateException and cast
        // failures reach the caller unchanged.
        try {
            byte kind = this.kind;
            Unit unit = Unit.INSTANCE;
            Object result = null;
            Object payload = this.payload;
            switch (kind) {
                case 0: {
                    Function2 handler = (Function2) payload;
                    File file = (File) obj;
                    IOException exception = (IOException) obj2;
                    // Any answer other than m63.TERMINATE lets the walk go on, and Unit is
                    // returned.
                    if (handler.invoke(file, exception) == m63.TERMINATE) {
                        throw new go4(file, null, null);
                    }
                    return unit;
                }
                case 1: {
                    r75 state = (r75) payload;
                    y22 prepend = (y22) obj;
                    y22 append = (y22) obj2;
                    // The two checks are independent, so a single state can update prepend, append
                    // or both. Each update stores the state in the holder's a field and passes it
                    // to its b.r.
                    if (aw6.a(state, prepend.a, kl2.PREPEND)) {
                        prepend.a = state;
                        prepend.b.r(state);
                    }
                    if (aw6.a(state, append.a, kl2.APPEND)) {
                        append.a = state;
                        append.b.r(state);
                    }
                    return unit;
                }
                case 2: {
                    Fido2RegistrationRequest fido2RegistrationRequest = (Fido2RegistrationRequest) payload;
                    Fido2Client fido2Client = (Fido2Client) obj;
                    Fido2IntentCallback fido2IntentCallback = (Fido2IntentCallback) obj2;
                    // Both FIDO2 kinds use the library's default native options; the result
                    // arrives through the callback, not the return value.
                    fido2Client.getRegistrationIntent(fido2RegistrationRequest, NativeFido2RegistrationOptions.DEFAULT_OPTIONS, fido2IntentCallback);
                    return unit;
                }
                case 3: {
                    Fido2AuthenticationRequest fido2AuthenticationRequest = (Fido2AuthenticationRequest) payload;
                    Fido2Client fido2Client = (Fido2Client) obj;
                    Fido2IntentCallback fido2IntentCallback = (Fido2IntentCallback) obj2;
                    fido2Client.getAuthenticationIntent(fido2AuthenticationRequest, NativeFido2AuthenticationOptions.DEFAULT_OPTIONS, fido2IntentCallback);
                    return unit;
                }
                case 4: {
                    o24 collector = (o24) payload;
                    // obj is the running count so far and obj2 is the next context element. The
                    // collector's own context supplies the element with the same key for
                    // comparison.
                    int count = (Integer) obj;
                    mz0 element = (mz0) obj2;
                    nz0 key = element.getKey();
                    mz0 collectElement = collector.e.y(key);
                    // For the cy2.d key, the emitting element's chain is walked upward. Each step
                    // passes through h44 scopes by a volatile read of their parent handle. It
                    // stops at the collecting element, at the first element that is not an h44, or
                    // at null when there is no parent.
                    if (key == cy2.d) {
                        zd2 collectJob = (zd2) collectElement;
                        zd2 emissionParent = (zd2) element;
                        while (emissionParent != null) {
                            if (emissionParent == collectJob || !(emissionParent instanceof h44)) {
                                result = emissionParent;
                                break;
                            }
                            h44 scope = (h44) emissionParent;
                            mp0 parentHandle = (mp0) yg.a.getObjectVolatile(scope, se2.a);
                            if (parentHandle != null) {
                                emissionParent = parentHandle.getParent();
                                continue;
                            }
                            emissionParent = null;
                        }
                        // If the walk ends anywhere but the collector's own element, the emission
                        // is rejected.
                        if (result != collectJob) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + result + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                        }
                        // A null collecting element leaves the count as it is, so an absent
                        // element on both sides still passes the check above.
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        // Integer.MIN_VALUE marks a mismatch. Later increments keep the count
                        // negative, so it can never reach a valid size.
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                    return count;
                }
                case 5: {
                    List list = (List) payload;
                    CharSequence charSequence = (CharSequence) obj;
                    // Searches the text from startIndex for the strings in payload and returns a
                    // Pair of the position and the matched length, or null if nothing matches.
                    int startIndex = (Integer) obj2;
                    Collection collection = (Collection) list;
                    Pair match;
                    found: {
                        // One string goes through tg4.w with the raw startIndex. Only the branch
                        // below clamps a negative start to 0.
                        if (collection.size() == 1) {
                            Iterable iterable = (Iterable) collection;
                            Object single;
                            if (iterable instanceof List) {
                                single = CollectionsKt.single((List) iterable);
                            } else {
                                Iterator iterator = iterable.iterator();
                                if (!iterator.hasNext()) {
                                    throw new NoSuchElementException("Collection is empty.");
                                }
                                single = iterator.next();
                                if (iterator.hasNext()) {
                                    throw new IllegalArgumentException("Collection has more than one element.");
                                }
                            }
                            String str = (String) single;
                            int index = tg4.w(charSequence, str, startIndex, false, 4);
                            if (index >= 0) {
                                Integer position = index;
                                match = new Pair(position, str);
                            } else {
                                match = null;
                            }
                        } else {
                            // The positions run from the clamped start up to and including
                            // charSequence.length(). The last position can match only an empty
                            // string.
                            jc2 indices = new lc2(startIndex = startIndex < 0 ? 0 : startIndex, charSequence.length(), 1);
                            boolean isString = charSequence instanceof String;
                            int step = indices.c_2;
                            int last = indices.b;
                            if (isString) {
                                // At each position the list is tried in order and the first string
                                // that fits wins. So an earlier position beats a longer match
                                // later, and list order settles ties at one position. For example,
                                // ["ab","b"] in "cab" from 0 gives (1,"ab").
                                if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                    while (true) {
                                        Iterator iterator = ((Iterable) collection).iterator();
                                        Object candidate;
                                        String str;
                                        do {
                                            if (!iterator.hasNext()) {
                                                candidate = null;
                                                break;
                                            }
                                            candidate = iterator.next();
                                            str = (String) candidate;
                                        } while (!str.regionMatches(0, (String) charSequence, startIndex, str.length()));
                                        String matched = (String) candidate;
                                        if (matched != null) {
                                            Integer position = startIndex;
                                            match = new Pair(position, matched);
                                            break found;
                                        }
                                        if (startIndex == last) {
                                            break;
                                        }
                                        startIndex += step;
                                    }
                                    match = null;
                                } else {
                                    match = null;
                                }
                            } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                while (true) {
                                    Iterator iterator = ((Iterable) collection).iterator();
                                    Object candidate;
                                    String str;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                        str = (String) candidate;
                                    } while (!tg4.D(str, 0, charSequence, startIndex, str.length(), false));
                                    String matched = (String) candidate;
                                    if (matched != null) {
                                        Integer position = startIndex;
                                        match = new Pair(position, matched);
                                        break found;
                                    }
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        }
                    }
                    if (match != null) {
                        Object position = match.getFirst();
                        // The matched string becomes its length, so ["ab","b"] in "cab" ends as
                        // Pair(1, 2).
                        Integer length = ((String) match.getSecond()).length();
                        result = new Pair(position, length);
                    }
                    return result;
                }
                default: {
                    char[] cArr = (char[]) payload;
                    CharSequence charSequence = (CharSequence) obj;
                    int startIndex = (Integer) obj2;
                    // Any of the payload characters at or after startIndex counts. A hit yields
                    // Pair(index, 1), and no hit yields null.
                    int index = tg4.x(charSequence, cArr, startIndex, false);
                    if (index >= 0) {
                        Integer position = index;
                        Integer length = 1;
                        result = new Pair(position, length);
                    }
                    return result;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
}
