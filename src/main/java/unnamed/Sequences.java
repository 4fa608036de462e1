/*
 * Helpers over Kotlin sequences: wrapping an Iterator, generating from a seed, and the terminal
 * steps joinToString, last and toList, each of which walks the sequence's iterator once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class Sequences {
    public static Sequence asSequence(Iterator it) {
        // A null iterator fails here with NullPointerException rather than on first use.
        it.getClass();
        return new ConsumableSequence(new SwitchableIterable(it, (byte) 2));
    }

    /**
     * The seed, then callback applied to each element until it gives null.
     */
    public static Sequence singleOrEmptySequence(Function1 callback, Object obj) {
        // A null seed gives the empty sequence without touching callback.
        if (obj == null) {
            return SequencesKt.emptySequence();
        }
        return SequencesKt.generateSequence(obj, callback);
    }

    public static String joinToString(Sequence iterableSequence, String str) {
        iterableSequence.getClass();
        StringBuilder sb = new StringBuilder();
        Iterator it = iterableSequence.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i++;
            // The separator goes before every element but the first. [1, 2, 3] with ", " gives "1,
            // 2, 3", and an empty sequence gives "".
            if (i > 1) {
                sb.append(str);
            }
            // Elements that are not a CharSequence go through String.valueOf, so null appears as
            // "null".
            sb.append(next instanceof CharSequence ? (CharSequence) next : String.valueOf(next));
        }
        sb.append("");
        return sb.toString();
    }

    public static Object last(Sequence iterableSequence) {
        Iterator it = iterableSequence.iterator();
        // An empty sequence throws NoSuchElementException; otherwise every element is read, so the
        // call returns only once the sequence ends.
        if (!it.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        Object next = it.next();
        while (it.hasNext()) {
            next = it.next();
        }
        return next;
    }

    public static List toList(Sequence iterableSequence) {
        List result;
        Iterator it = iterableSequence.iterator();
        // Empty returns the shared empty list and one element a singleton list; only two or more
        // elements allocate an ArrayList.
        if (!it.hasNext()) {
            return Collections.emptyList();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            // The empty and singleton results are immutable, while two or more elements give a
            // mutable ArrayList, so callers must not modify the result.
            result = Collections.singletonList(next);
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(next);
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
            result = arrayList;
        }
        return result;
    }
}
