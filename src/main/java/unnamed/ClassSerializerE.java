/*
 * A singleton component spec that registers a single-level MessageType entry around
 * MessageTypeFactory(1) when the class loads; accept always throws.
 */
package unnamed;

public final class ClassSerializerE implements ComponentSpec {
    public static final ClassSerializerE INSTANCE = new ClassSerializerE();

    static {
        TypeChain.register(TypeChain.ofMessage(MessageType.class, new MessageTypeFactory(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unsupported(obj);
    }
}
