/*
 * Supplier tied to an id. create returns the same stored value on every call.
 */
package unnamed;

public final class IndexedValue extends IndexedSupplier {

    public final Object value;

    public IndexedValue(int id, Object value) {
        super(id);
        this.value = value;
    }

    @Override
    public final Object create() {
        return value;
    }
}
