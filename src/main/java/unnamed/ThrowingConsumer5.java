/*
 * Singleton ComponentSpec whose handle always throws the exception built by Errors.unsupported;
 * loading the class also registers a nested MessageType formatter.
 */
package unnamed;

public final class ThrowingConsumer5 implements ComponentSpec {
    public static final ThrowingConsumer5 INSTANCE;

    static {
        INSTANCE = new ThrowingConsumer5();
        StringFormatter.register(StringFormatter.of(MessageType.class, StringFormatter.tagged(StringFormatter.of(MessageType.class, StringFormatter.tagged(StringFormatter.of(MessageType.class, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object valueHoldingProjectResponse, Object resultSoFar) {
        throw Errors.unsupported(valueHoldingProjectResponse);
    }
}
