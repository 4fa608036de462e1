/*
 * Static list and set helpers that build new collections and leave their input unchanged. sorted
 * and copyToSet walk any Iterable once, and firstOrNull and getOrNull return null where a plain
 * get would throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection helpers: first element, sorted copies and set copies.
 */
public abstract class CollectionUtils {
    /**
     * The first element, or null for an empty list.
     */
    public static Object firstOrNull(List list) {
        // A list whose first element is null gives the same result as an empty list.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A sorted copy; the source is left unchanged. The sort is stable.
     */
    public static List sorted(Iterable items, Comparator comparator) {
        ArrayList copy = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            copy.add(it.next());
        }
        // A null comparator sorts by natural order, so the items must then be Comparable.
        Collections.sort(copy, comparator);
        return copy;
    }

    /**
     * A set holding the items in iteration order.
     */
    public static Set copyToSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) {
            // A duplicate keeps the position of its first occurrence: [b, a, b] gives {b, a}.
            set.add(item);
        }
        return set;
    }

    /**
     * The element at index, or null when the index is outside the list.
     */
    public static Object getOrNull(int index, List list) {
        // Index -1 or size() gives null, and a null list throws.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
