package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class Sequences extends n74 {
    public static IterableSequence asSequence(Iterator it) {
        // The getClass call makes a null iterator fail right away with NullPointerException.
        it.getClass();
        return new ConsumableSequence(new SwitchableIterable(it, (byte) 2));
    }

    public static IterableSequence singleOrEmptySequence(UnaryCallback callback, Object obj) {
        // A null seed gives the empty sequence mh1.a without touching callback.
        if (obj == null) {
            return mh1.a;
        }
        return new NavFilterIterable(new h4(obj, (byte) 25), callback, (byte) 2);
    }

    public static String joinToString(IterableSequence iterableSequence, String str) {
        iterableSequence.getClass();
        StringBuilder sb = new StringBuilder();
        Iterator it = iterableSequence.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i++;
            // The separator goes before every element but the first: a, b, c joined with ", "
            // gives "a, b, c".
            if (i > 1) {
                sb.append(str);
            }
            ug4.a(sb, next, null);
        }
        sb.append("");
        return sb.toString();
    }

    public static Object last(IterableSequence iterableSequence) {
        Iterator it = iterableSequence.iterator();
        // The whole sequence is walked; an empty one throws NoSuchElementException.
        if (!it.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        Object next = it.next();
        while (it.hasNext()) {
            next = it.next();
        }
        return next;
    }

    public static List toList(IterableSequence iterableSequence) {
        List result;
        Iterator it = iterableSequence.iterator();
        // Empty returns the shared kh1.a and one element returns fs0.g; only two or more elements
        // allocate an ArrayList.
        if (!it.hasNext()) {
            return kh1.a;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            result = fs0.g(next);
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
