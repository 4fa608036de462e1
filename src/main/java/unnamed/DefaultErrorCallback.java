/*
 * Singleton two-argument callback that never returns normally: accept throws what Errors.forValue
 * builds from the first argument and ignores the second.
 */
package unnamed;

public final class DefaultErrorCallback implements ComponentSpec {
    public static final DefaultErrorCallback instance;

    static {
        instance = new DefaultErrorCallback();
        // Loading the class also registers a MessageType binding to Counter(1) through
        // StringFormatter.
        StringFormatter.register(StringFormatter.bind(MessageType.class, new Counter(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.forValue(obj);
    }
}
