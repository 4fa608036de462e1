/*
 * Supplier that calls its delegate once and returns the stored value on every later get. value and
 * initialized are transient, so a deserialized copy queries the delegate again. toString shows the
 * value once it exists, and the delegate before that.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements Serializable, Supplier {
    public final Supplier delegate;
    public transient Object value;
    public transient volatile boolean initialized;

    public MemoizingSupplier(final Supplier original) {
        this.delegate = original;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object str;
        if (this.initialized) {
            str = "<supplier that returned " + this.value + ">";
        } else {
            str = this.delegate;
        }
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final Object get() {
        // double-checked locking: the delegate is queried at most once
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get tries
                    // again.
                    final Object value = this.delegate.get();
                    this.value = value;
                    // value is written before the volatile flag, so a thread that sees initialized
                    // as true outside the lock also sees the value.
                    this.initialized = true;
                    return value;
                }
            }
        }
        return this.value;
    }
}
