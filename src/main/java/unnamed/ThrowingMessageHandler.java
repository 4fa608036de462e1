/*
 * accept() always throws the exception that Errors.unexpected builds from v, and loading the class
 * registers a MessageType binding around Counter(1).
 */
package unnamed;

public final class ThrowingMessageHandler implements ComponentSpec {
    public static final ThrowingMessageHandler instance = new ThrowingMessageHandler();

    @Override
    public final void accept(Object v, Object t) {
        throw Errors.unexpected(v);
    }

    static {
        StringFormatter.register(StringFormatter.bind(MessageType.class, new Counter(1)));
    }
}
