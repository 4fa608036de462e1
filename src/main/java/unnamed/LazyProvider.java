/*
 * Forwards get() to the volatile delegate, so each call reads whichever delegate was last
 * published, from any thread.
 */
package unnamed;

public final class LazyProvider implements DataSource {
    public static final BodyReaderHelper NO_VALUE = new BodyReaderHelper((byte) 1);

    public static final Object INIT_LOCK = new Object();

    public BodyReaderHelper state;

    public volatile DataSource delegate;

    public final Object get() {
        Object value = this.delegate.get();
        return value;
    }
}
