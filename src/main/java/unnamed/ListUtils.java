/*
 * Static helpers built on Arrays and Collections. Some of the lists share the caller's array and
 * others copy it, and the ActionSource helpers make an empty builder or copy an existing one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List builders: fixed lists from arrays, and ActionSource lists filled in steps.
 */
public abstract class ListUtils {
    /**
     * A fixed-size list backed by the array.
     */
    public static List asList(Object[] items) {
        // A set on the list writes through to items, and changes to items show in the list. add
        // and remove throw UnsupportedOperationException.
        return Arrays.asList(items);
    }

    /**
     * An unmodifiable list of the items; an empty array gives the empty list.
     */
    public static List listOf(Object[] items) {
        // The clone cuts the tie to the caller's array, so later changes to items do not show in
        // the list.
        return items.length == 0 ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(items.clone()));
    }

    /**
     * A new modifiable list holding the items.
     */
    public static ArrayList mutableListOf(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    /**
     * A new ArrayList holding the items in order.
     */
    public static ArrayList toArrayList(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    /**
     * An unmodifiable list holding the one item.
     */
    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    public static ActionSource newActionSource() {
        return new ActionSource();
    }

    /**
     * A copy of the built list, so later changes to the builder don't reach it.
     */
    public static ActionSource copyOf(ActionSource source) {
        return new ActionSource(source);
    }
}
