/*
 * Singleton ComponentSpec whose handle always throws for the given type. Its static block, run
 * once when the class loads, registers one StringFormatter chain for MessageType: a Counter(1)
 * wrapped at each level from 2 up to 7.
 */
package unnamed;

public final class MessageTypeRuleRegistry implements ComponentSpec {
    public static final MessageTypeRuleRegistry INSTANCE = new MessageTypeRuleRegistry();

    @Override
    public final void handle(Object type, Object binder) {
        throw Errors.unsupported(type);
    }

    static {
        StringFormatter.register(StringFormatter.forType(MessageType.class,
                StringFormatter.atLevel(StringFormatter.forType(MessageType.class,
                StringFormatter.atLevel(StringFormatter.forType(MessageType.class,
                StringFormatter.atLevel(StringFormatter.forType(MessageType.class,
                StringFormatter.atLevel(StringFormatter.forType(MessageType.class,
                StringFormatter.atLevel(StringFormatter.forType(MessageType.class,
                StringFormatter.atLevel(StringFormatter.forType(MessageType.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
