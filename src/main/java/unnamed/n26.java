/*
 * Chooses a shared Comparator when the class loads. It takes the first enum constant of the nested
 * n26$UnsafeComparator class. If loading, reflection, indexing or the cast fails with any
 * Throwable, it falls back to UnsignedBytesComparator.INSTANCE.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

public abstract class n26 {

    public static final Comparator comparator;

    static {
        Object element;
        Comparator unsafeComparator;
        try {
            String unsafeName = n26.class.getName().concat("$UnsafeComparator");
            Class unsafeClass = Class.forName(unsafeName);
            Object[] constants = unsafeClass.getEnumConstants();
            // A class that is not an enum yields null constants, and requireNonNull turns that
            // into an exception caught below; an empty array fails at index 0 and is caught the
            // same way.
            Objects.requireNonNull(constants);

            element = constants[0];
            unsafeComparator = (Comparator) element;
        } catch (Throwable e) {
            unsafeComparator = UnsignedBytesComparator.INSTANCE;
        }

        comparator = unsafeComparator;
    }

}
