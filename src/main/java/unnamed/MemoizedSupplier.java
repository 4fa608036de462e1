/*
 * Wraps a supplier so that its value is computed at most once and every later caller gets the same
 * object. get reads the volatile initialized flag without a lock and checks it again inside the
 * lock. After the first result the delegate is dropped, and toString then shows the stored value
 * instead.
 */
package unnamed;

public final class MemoizedSupplier implements Supplier {
    public volatile Supplier delegate;
    public volatile boolean initialized;
    /**
     * Not volatile: it is written before the volatile initialized store, so a reader that sees
     * initialized true also sees this value.
     */
    public Object value;

    @Override
    public final String toString() {
        Object supplier = this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // After get has finished the delegate is null, so the stored value is shown instead.
        if (supplier == null) {
            String valueOf = String.valueOf(this.value);
            StringBuilder sb2 = new StringBuilder("<supplier that returned ");
            sb2.append(valueOf);
            sb2.append(">");
            supplier = sb2.toString();
        }
        sb.append(supplier);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final Object get() {
        // Double-checked locking: the delegate is asked once, then released.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    // Throws NullPointerException if no delegate was set.
                    supplier.getClass();
                    // If the delegate throws, initialized stays false and the next call tries
                    // again.
                    Object obj = supplier.get();
                    this.value = obj;
                    this.initialized = true;
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }
}
