/*
 * Provides one shared Accessor whose access call always throws the exception built by
 * ExceptionFactory.unsupported from the input. A static block runs a three-level ArrayUtils
 * definition chain over ProtoSchemaContainer when the class loads.
 */
package unnamed;

public final class ThrowingListener implements Accessor {

    public static final ThrowingListener INSTANCE = new ThrowingListener();

    static {
        ArrayUtils.finish(ArrayUtils.define(ProtoSchemaContainer.class, ArrayUtils.number(ArrayUtils.define(ProtoSchemaContainer.class, ArrayUtils.number(ArrayUtils.define(ProtoSchemaContainer.class, new ProtoFieldFactory(1)), 2)), 3)));
    }

    @Override
    public void access(Object input, Object extra) {
        throw ExceptionFactory.unsupported(input);
    }
}
