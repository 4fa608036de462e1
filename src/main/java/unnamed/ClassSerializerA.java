/*
 * A singleton component spec that registers a nested type chain for MessageType when the class
 * loads; accept always throws the exception built by Errors.unsupported.
 */
package unnamed;

public final class ClassSerializerA implements ComponentSpec {
    public static final ClassSerializerA INSTANCE = new ClassSerializerA();

    static {
        Class<MessageType> innermost = MessageType.class;
        Class<MessageType> second = MessageType.class;
        Class<MessageType> third = MessageType.class;
        Class<MessageType> fourth = MessageType.class;
        // Five ofMessage entries are nested, the innermost wrapping MessageTypeFactory(1), and
        // each outward step goes through messageLevel with 2, 3, 4 and then 5, so the outermost
        // level is 5.
        TypeChain.register(TypeChain.ofMessage(MessageType.class,
                TypeChain.messageLevel(TypeChain.ofMessage(fourth, TypeChain.messageLevel(TypeChain.ofMessage(third,
                        TypeChain.messageLevel(TypeChain.ofMessage(second, TypeChain.messageLevel(
                                TypeChain.ofMessage(innermost, new MessageTypeFactory(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unsupported(obj);
    }
}
