/*
 * A ComponentSpec whose accept always throws the error Errors.unsupported builds from data;
 * loading the class registers a nested ChainNode chain with TypeChains.
 */
package unnamed;

public final class ThrowingAdapter implements ComponentSpec {
    public static final ThrowingAdapter INSTANCE = new ThrowingAdapter();

    static {
        Class<ChainNode> first = ChainNode.class;
        Class<ChainNode> second = ChainNode.class;
        TypeChains.register(TypeChains.link(ChainNode.class, TypeChains.nest(TypeChains.link(second, TypeChains.nest(TypeChains.link(first, new ChainLeaf(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object data, Object type) {
        throw Errors.unsupported(data);
    }
}
