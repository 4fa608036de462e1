/*
 * Singleton ComponentSpec whose handle always throws; loading the class registers a short
 * MessageType chain, a Counter(1) wrapped at level 2.
 */
package unnamed;

public final class MessageTypeSimpleRegistry implements ComponentSpec {
    public static final MessageTypeSimpleRegistry INSTANCE = new MessageTypeSimpleRegistry();

    @Override
    public final void handle(Object type, Object binder) {
        throw Errors.unsupported(type);
    }

    static {
        StringFormatter.register(StringFormatter.forType(MessageType.class, StringFormatter.atLevel(StringFormatter.forType(MessageType.class, new Counter(1)), 2)));
    }
}
