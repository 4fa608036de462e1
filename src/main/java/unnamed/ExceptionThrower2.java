/*
 * An Accessor whose onError always throws the exception built by Errors.unexpected from the
 * target, shared through INSTANCE. Loading the class also registers a TypeGraph chain.
 */
package unnamed;

public final class ExceptionThrower2 implements Accessor {
    public static final ExceptionThrower2 INSTANCE = new ExceptionThrower2();

    static {
        // Registers the nested type chain, from the innermost level outwards
        Class<NodeType> first = NodeType.class;
        Class<NodeType> second = NodeType.class;
        Class<NodeType> third = NodeType.class;
        Class<NodeType> fourth = NodeType.class;
        // The chain wraps LeafNode(1) in five NodeType levels, tagging indices 2 through 5 going
        // outward.
        TypeGraph.register(TypeGraph.withType(NodeType.class,
                TypeGraph.withIndex(TypeGraph.withType(fourth, TypeGraph.withIndex(TypeGraph.withType(third,
                        TypeGraph.withIndex(TypeGraph.withType(second, TypeGraph.withIndex(TypeGraph.withType(first,
                                new LeafNode(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void onError(final Object target, final Object extra) {
        // onError never returns normally, and the extra argument is ignored.
        throw Errors.unexpected(target);
    }
}
