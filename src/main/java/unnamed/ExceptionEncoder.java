/*
 * Singleton encoder whose encode method always throws the error that Errors.unexpected builds from
 * the value, so it writes nothing.
 */
package unnamed;

public final class ExceptionEncoder implements ComponentSpec {
    public static final ExceptionEncoder INSTANCE = new ExceptionEncoder();

    static {
        StringFormatter.freeze(StringFormatter.mapOf(MessageType.class, new Counter(1)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }
}
