/*
 * Static helpers for value classes and lists: single steps of a 31-based hash, turning 1-based
 * stored codes into 0-based positions, building text from parts, and making simple int arrays.
 * Several methods repeat the same arithmetic under different names. A change to one of them, such
 * as ordinal, therefore does not carry over to its twins (ordinalOf, getPosition, mapActionType,
 * toActionCode).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Small shared helpers: hash steps, enum-code ordinals and iteration checks.
 */
public abstract class ArrayUtils {
    /**
     * One step of a 31-based hash: (hash + the long's hash) * factor.
     */
    public static int hashLong(int hash, int factor, long value) {
        // Worked: hash 1, factor 31 and value 5 give (1 + 5) * 31 = 186. Int overflow wraps
        // silently, which a hash allows.
        return (hash + Long.hashCode(value)) * factor;
    }

    /**
     * The error for an element that should not be there: the next element of the iterator.
     */
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        // next() moves the iterator one step. If it has nothing left, next() throws
        // NoSuchElementException instead of this error being built.
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    /**
     * Ordinals of enums kept as 1-based codes: code 1 is ordinal 0, and code 0 (none) gives -1.
     */
    public static int ordinal(int code) {
        // There is no range check: code 3 gives 2, and a code above the enum's count gives an
        // ordinal past its last constant.
        return code - 1;
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }

    /**
     * The 1-based codes 1 to count of an enum with count constants, in order (a spinner's
     * entries).
     */
    public static int[] valuesOf(int count) {
        // A count of 3 gives {1, 2, 3}, a count of 0 gives an empty array, and a negative count
        // throws NegativeArraySizeException.
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = i + 1;
        }
        return result;
    }

    /** The position of a 1-based code among the entries valuesOf gives. */
    public static int getPosition(int code) {
        return code - 1;
    }

    public static int mapActionType(int code) {
        return code - 1;
    }

    /**
     * One step of a 31-based hash: (hash + the long's hash) * factor.
     */
    public static int mixLong(int hash, int factor, long value) {
        // This is the same step as hashLong, so both give the same value for the same input.
        return (hash + Long.hashCode(value)) * factor;
    }

    /**
     * A builder holding the five parts in order, for toString of value classes.
     */
    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        // a must not be null, because the StringBuilder constructor throws on it; a null b to e is
        // written as "null".
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /**
     * The 0-based ordinal of an action kind stored as a 1-based code.
     */
    public static int toActionCode(int code) {
        return code - 1;
    }

    /**
     * The two strings joined.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The number between a prefix and a suffix.
     */
    public static String concat(long value, String prefix, String suffix) {
        // (7, "id=", ";") gives "id=7;".
        return prefix + value + suffix;
    }

    /**
     * The four strings joined.
     */
    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * The ordinals 0 to count - 1 of an enum with count constants, in order.
     */
    public static int[] ordinals(int count) {
        // A count of 3 gives {0, 1, 2}, which are the positions that valuesOf's codes map to after
        // 1 is subtracted.
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = i;
        }
        return result;
    }

    /**
     * A builder holding the parts in order, for toString of value classes.
     */
    public static StringBuilder builderOf(String a, Object b, String c, Object d, String e) {
        return startBuilder(a, b, c, d, e);
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder builderOf(String a, String b) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        return builder;
    }

    /**
     * "index: 5, size: 3" from (5, 3, "index: ", ", size: ").
     */
    public static String buildMessage(int index, int size, String indexLabel, String sizeLabel) {
        return indexLabel + index + sizeLabel + size;
    }

    /**
     * A builder that starts with the two parts, for texts that go on growing.
     */
    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }

    /**
     * Appends the three strings to builder and returns the whole text.
     */
    public static String finish(StringBuilder builder, String first, String second, String third) {
        // The caller's builder is changed in place and keeps the added text after this returns.
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * The row of a download button's look for a DownloadState status: 0 start icon, 1 progress
     * with stop icon, 2 hidden; -1 for an unknown status.
     */
    public static int toStatusIndex(int status) {
        // Both DownloadState bounds are inclusive, so only a status between them gets a row; for
        // example, a status one above DOWNLOADED gives -1.
        return status >= DownloadState.NOT_DOWNLOADED && status <= DownloadState.DOWNLOADED ? status - 1 : -1;
    }

    /**
     * The layout inflated into the given parent's layout params, attached to it when asked.
     */
    public static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent itself rather than the newly
        // inflated view.
        return inflater.inflate(layoutId, parent, attachToParent);
    }

    /**
     * The array's elements as a fixed-size list in their order (the drawer's records).
     */
    public static List asList(Object[] array) {
        // Arrays.asList writes through to the array: setting a list element changes the array, and
        // add or remove throws UnsupportedOperationException.
        return Arrays.asList(array);
    }

    /**
     * The attempt count a ReloadState holds, as it is (the login dialog adds a second message on
     * the first attempt).
     */
    public static int countOf(int attempts) {
        return attempts;
    }
}
