/*
 * A ComponentSpec that registers a nested ChainNode type chain with TypeChains when the class
 * loads, and rejects every accept call.
 */
package unnamed;

/**
 * A two-argument callback that always throws.
 */
public final class ThrowingBiConsumer implements ComponentSpec {
    public static final ThrowingBiConsumer INSTANCE = new ThrowingBiConsumer();

    static {
        Class<ChainNode> first = ChainNode.class;
        Class<ChainNode> second = ChainNode.class;
        TypeChains.register(TypeChains.link(ChainNode.class, TypeChains.nest(TypeChains.link(second, TypeChains.nest(TypeChains.link(first, new ChainLeaf(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object dataSourceInvalidationTracker, Object multiInstanceInvalidationClient) {
        // The exception is built from the first argument only; the second is ignored.
        throw Errors.unsupported(dataSourceInvalidationTracker);
    }
}
