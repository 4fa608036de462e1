/*
 * Static only. Class.isInstance matches subclasses of cls too and is false for a null element, so
 * null elements are skipped.
 */
package unnamed;

import java.util.List;

/**
 * Finds a tag of a given class in a message's tag list.
 */
public final class ClassTag {
    private ClassTag() {
    }

    /** The first element of list that is an instance of cls, or null. A null list gives null. */
    public static Object find(Class<?> cls, List<?> list) {
        if (list == null) {
            return null;
        }
        for (Object item : list) {
            if (cls.isInstance(item)) {
                return item;
            }
        }
        return null;
    }
}
