/*
 * Holds one DataSource in a final field and adds no behaviour.
 */
package unnamed;

public final class ScopedRef {
    public final DataSource delegate;

    public ScopedRef(DataSource delegate) {
        this.delegate = delegate;
    }
}
