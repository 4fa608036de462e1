/*
 * Static argument checks that throw with a formatted message naming the first bound broken, plus a
 * thin pass-through to the coroutines library's flow debounce. badPositionIndex builds the message
 * for whichever end of a range is out of bounds, and checkPositionIndexes uses it.
 */
package unnamed;

public abstract class CheckUtils {

    public static final kotlinx.coroutines.flow.Flow debounce(kotlinx.coroutines.flow.Flow flow, long j) {
        return kotlinx.coroutines.flow.FlowKt.debounce(flow, j);
    }

    /**
     * Passes only for 0 <= i < i2. A negative index is reported before a bad size is looked at.
     * For example, (5, 3) reports index 5 against size 3, while (5, -1) throws
     * IllegalArgumentException for the negative size.
     */
    public static void checkElementIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            if (i >= 0) {
                if (i2 < 0) {
                    throw new IllegalArgumentException(StringFormatter.format(i2, "negative size: "));
                }
                throw new IndexOutOfBoundsException(CoroutineUtilsKt.format("%s (%s) must be less than size (%s)", "index", i, i2));
            }
            throw new IndexOutOfBoundsException(CoroutineUtilsKt.format("%s (%s) must not be negative", "index", i));
        }
    }

    /**
     * Checks that start i and end i2 both lie in 0..i3 with i2 >= i. The start's bounds are
     * checked first, then the end's, and only then their order, so (4, 2, 10) gives the "must not
     * be less than start index" message.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            throw new IndexOutOfBoundsException((i >= 0 && i <= i3) ? (i2 >= 0 && i2 <= i3) ? CoroutineUtilsKt.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)) : badPositionIndex(i2, i3, "end index") : badPositionIndex(i, i3, "start index"));
        }
    }

    /**
     * Returns the message rather than throwing, so the caller can wrap it in
     * IndexOutOfBoundsException. A negative size is the one case that throws here.
     */
    public static String badPositionIndex(int i, int i2, String desc) {
        if (i < 0) {
            return CoroutineUtilsKt.format("%s (%s) must not be negative", desc, i);
        }
        if (i2 >= 0) {
            return CoroutineUtilsKt.format("%s (%s) must not be greater than size (%s)", desc, i, i2);
        }
        throw new IllegalArgumentException(StringFormatter.format(i2, "negative size: "));
    }
}
