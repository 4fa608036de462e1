/*
 * Stateless callback whose handle always throws what Errors.failure builds from its first
 * argument; the second argument is ignored.
 */
package unnamed;

public final class ThrowingCallback2 implements ComponentSpec {
    public static final ThrowingCallback2 INSTANCE = new ThrowingCallback2();

    @Override
    public final void handle(Object arg1, Object arg2) {
        throw Errors.failure(arg1);
    }

    static {
        // At class initialization, nests a Counter(1) in MessageType layers at levels 2 to 5,
        // wraps it once more and builds it. The result is discarded.
        Class<MessageType> messageType = MessageType.class;
        Class<MessageType> messageType1 = MessageType.class;
        Class<MessageType> messageType2 = MessageType.class;
        Class<MessageType> messageType3 = MessageType.class;
        StringFormatter.build(StringFormatter.ofType(MessageType.class, StringFormatter.atLevel(StringFormatter.ofType(messageType3, StringFormatter.atLevel(StringFormatter.ofType(messageType2, StringFormatter.atLevel(StringFormatter.ofType(messageType1, StringFormatter.atLevel(StringFormatter.ofType(messageType, new Counter(1)), 2)), 3)), 4)), 5)));
    }
}
