/*
 * Wraps a Comparator as a Comparator2 and forwards compare, equals, hashCode and toString to it,
 * so two wrappers are equal exactly when their comparators are.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ComparatorWrapper extends Comparator2 implements Serializable {
    public final Comparator comparator;

    public ComparatorWrapper(Comparator comparator) {
        super(0);
        // A null comparator fails here with NullPointerException.
        comparator.getClass();
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object t, Object t2) {
        return this.comparator.compare(t, t2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ComparatorWrapper) {
            return this.comparator.equals(((ComparatorWrapper) obj).comparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public final String toString() {
        return this.comparator.toString();
    }
}
