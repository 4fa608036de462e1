/*
 * Static helpers for float progress mappings and for index checks. interpolate and validateMapping
 * work on a FloatList of breakpoints in 0..1 that may wrap past 1.0. interpolate maps a progress
 * value to the matching point of a second list. The other methods build IndexOutOfBoundsException
 * messages with FormatUtil.formatTemplate and send bad sizes or failed states to Logger2.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.collection.FloatList;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class Checks3 {
    /**
     * Finds the first segment n -> n+1 that contains delta, where the last segment wraps back to
     * index 0. It then places delta at the same fraction along the matching target segment,
     * reducing each difference and the result with floatMod by 1.0. Example: animator [0.2, 0.8],
     * target [0.0, 0.5] and delta 0.5 give span 0.6, fraction 0.5 and result 0.25. An empty list
     * finds no segment and throws NoSuchElementException. So does a single breakpoint that is not
     * equal to delta.
     */
    public static final float interpolate(FloatList animator, FloatList target, float delta) {
        if (!(0.0f <= delta && delta <= 1.0f)) {
            throw new IllegalArgumentException("Invalid progress: " + delta);
        }
        Iterator iterator = RangesKt.until(0, animator.getSize()).iterator();
        while (iterator.hasNext()) {
            int n = ((IntIterator) iterator).nextInt();
            float f = animator.get(n);
            float f2 = animator.get((n + 1) % animator.getSize());
            // A segment whose end lies below its start wraps past 1.0
            if (f2 >= f ? f <= delta && delta <= f2 : delta >= f || delta <= f2) {
                // target is read at the same indices as animator, so it needs at least as many
                // entries.
                int next = (n + 1) % animator.getSize();
                float span = VectorMath2.floatMod(animator.get(next) - animator.get(n), 1.0f);
                // A segment shorter than 0.001 would divide by almost zero, so its midpoint
                // fraction 0.5 is used instead.
                float fraction = span < 0.001f ? 0.5f : VectorMath2.floatMod(delta - animator.get(n), 1.0f) / span;
                return VectorMath2.floatMod(VectorMath2.floatMod(target.get(next) - target.get(n), 1.0f) * fraction + target.get(n), 1.0f);
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Warns but never throws. If any value lies outside 0..1, it logs that and stops. Otherwise it
     * counts each place where a value falls below the one before it, and warns when there is more
     * than one. Example: [0.1, 0.9, 0.3, 0.7, 0.2] drops at 0.3 and at 0.2, so n is 2 and the wrap
     * warning is logged.
     */
    public static final void validateMapping(FloatList floatValues) {
        Boolean bl = true;
        float[] values = floatValues.content;
        int size = floatValues.getSize();
        for (int i = 0; i < size; i++) {
            float f = values[i];
            // Once the flag is false it stays false. NaN also fails both comparisons.
            boolean bl2 = bl != false && 0.0f <= f && f <= 1.0f;
            bl = bl2;
        }
        if (!bl.booleanValue()) {
            Logger2.warn("FloatMapping - Progress outside of range: ".concat(floatValues.joinToString(", ", "", "", -1, "...")));
            return;
        }
        IntRange range = RangesKt.until(1, floatValues.getSize());
        int n = 0;
        if (!range.isEmpty()) {
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int n3 = ((IntIterator) iterator).nextInt();
                // The ++n < 0 test trips only if the count overflows int.
                if (floatValues.get(n3) < floatValues.get(n3 - 1) && ++n < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        if (n > 1) {
            Logger2.warn("FloatMapping - Progress wraps more than once: ".concat(floatValues.joinToString(", ", "", "", -1, "...")));
        }
    }

    /**
     * Valid indices run from 0 to size - 1. A negative size with a non-negative index is reported
     * through Logger2.error, and the method then returns without throwing here.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String string;
            if (index < 0) {
                string = FormatUtil.formatTemplate("%s (%s) must not be negative", "index", index);
            } else if (size >= 0) {
                string = FormatUtil.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                Logger2.error(StringFormatter.format(size, "negative size: "));
                return;
            }
            throw new IndexOutOfBoundsException(string);
        }
    }

    /**
     * Accepts 0 <= start <= end <= size. The message is chosen in this order: start outside
     * 0..size, then end outside 0..size, then end before start. For example, start 3, end 2 and
     * size 5 give the end-before-start message.
     */
    public static void checkFromToIndex(int start, int end, int size) {
        if (start >= 0 && end >= start && end <= size) {
            return;
        }
        String string = start >= 0 && start <= size ? (end < 0 || end > size ? Checks3.badPositionIndex(end, size, "end index") : FormatUtil.formatTemplate("end index (%s) must not be less than start index (%s)", end, start)) : Checks3.badPositionIndex(start, size, "start index");
        throw new IndexOutOfBoundsException(string);
    }

    public static void checkState(String string, boolean bl) {
        if (!bl) {
            Logger2.fail(string);
        }
    }

    /**
     * Unlike checkIndex, an index equal to size is a valid position, so the message says "greater
     * than". With a negative size it logs and returns null.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return FormatUtil.formatTemplate("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return FormatUtil.formatTemplate("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        Logger2.error(StringFormatter.format(size, "negative size: "));
        return null;
    }
}
