/*
 * Singleton two-argument callback whose accept always throws what Errors.forValue builds from the
 * first argument. Loading the class registers a MessageType binding nested three deep, with
 * indices 2 and 3 applied between the bindings.
 */
package unnamed;

public final class ThrowingCallback implements ComponentSpec {
    public static final ThrowingCallback instance;

    static {
        instance = new ThrowingCallback();
        StringFormatter.register(StringFormatter.bind(MessageType.class, StringFormatter.withIndex(StringFormatter.bind(MessageType.class, StringFormatter.withIndex(StringFormatter.bind(MessageType.class, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.forValue(obj);
    }
}
