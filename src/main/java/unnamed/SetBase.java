/*
 * Gives sets value equality. Two sets are equal when they have the same size and this one contains
 * every element of the other. The hash comes from SetHashCodes. Both methods are final.
 */
package unnamed;

import java.util.Set;

public abstract class SetBase extends AbstractCollectionBase implements Set {
    /**
     * Transient, so it is not written out when the set is serialized.
     */
    public transient ImmutableList2 view;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof Set) {
            Set<?> that = (Set<?>) object;
            try {
                // A NullPointerException or ClassCastException from containsAll, as with null or
                // foreign elements, counts as not equal.
                return this.size() == that.size() && this.containsAll(that);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return SetHashCodes.hash(this);
    }

}
