/*
 * Index-checked lookup, linear-scan membership tests and a byte-array join. Each one walks the
 * array from the start and leaves it in place.
 */
package unnamed;

/**
 * Helpers over object arrays.
 */
public abstract class ArrayUtils2 {
    /**
     * The element at index, or null when the index is outside the array.
     */
    public static Object getOrNull(Object[] array, int index) {
        // A negative or too-large index gives null, the same as a stored null, so the two cannot
        // be told apart.
        return index >= 0 && index < array.length ? array[index] : null;
    }

    /**
     * Whether the array holds the value.
     */
    public static boolean contains(int[] array, int value) {
        return indexOf(array, value) >= 0;
    }

    /**
     * Whether the array holds an element equal to the value (null matches null).
     */
    public static boolean contains(Object[] array, Object value) {
        for (Object element : array) {
            // equals is called on the stored element and never on a null one, so a null value
            // matches only a null element.
            if (element == null ? value == null : element.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Position of the first element equal to value, or -1.
     */
    public static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The bytes as text, each written by transform and separated by separator, as Kotlin's
     * joinToString does; defaults holds the bits of the arguments left at their defaults (no
     * prefix, postfix or limit), which this form always takes.
     */
    public static String join(byte[] bytes, String separator, kotlin.jvm.functions.Function1 transform, int defaults) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The separator goes only between elements: with a transform that gives the number,
            // {1, 2} and ", " give "1, 2", and an empty array gives "".
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(transform.invoke(bytes[i]));
        }
        return builder.toString();
    }
}
