/*
 * Singleton ComponentSpec whose encode never succeeds: it throws whatever Errors.unexpected builds
 * from the first argument. Its effect comes at class load, when the static block registers a
 * nested description of MessageType with StringFormatter.
 */
package unnamed;

public final class ClassRegistry implements ComponentSpec {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }

    static {
        // Read inside out: the innermost node wraps Counter(1), then each field wraps the previous
        // node with indexes 2 through 12. The result is twelve nested MessageType nodes registered
        // as one tree.
        StringFormatter.register(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, StringFormatter.field(StringFormatter.node(MessageType.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }
}
