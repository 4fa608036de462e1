/*
 * A singleton component spec that registers a two-entry MessageType chain, the inner entry around
 * MessageTypeFactory(1) at level 2, when the class loads; accept always throws.
 */
package unnamed;

public final class ClassSerializerC implements ComponentSpec {
    public static final ClassSerializerC INSTANCE = new ClassSerializerC();

    static {
        Class<MessageType> innermost = MessageType.class;
        TypeChain.register(TypeChain.ofMessage(MessageType.class,
                TypeChain.messageLevel(TypeChain.ofMessage(innermost, new MessageTypeFactory(1)), 2)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unsupported(obj);
    }
}
