/*
 * Pair of two untyped values, which adds nothing to androidx.core.util.Pair except fixing both
 * types to Object.
 */
package unnamed;

public final class ValuePair extends androidx.core.util.Pair<Object, Object> {

    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
