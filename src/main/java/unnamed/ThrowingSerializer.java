/*
 * Provides one shared Accessor whose access call always throws the exception that
 * ExceptionFactory.unsupported builds from the input. When the class loads, a static block runs a
 * four-level ArrayUtils definition chain over ProtoSchemaContainer, numbering the levels 2 to 4.
 */
package unnamed;

public final class ThrowingSerializer implements Accessor {

    public static final ThrowingSerializer INSTANCE = new ThrowingSerializer();

    static {
        ArrayUtils.finish(ArrayUtils.define(ProtoSchemaContainer.class, ArrayUtils.number(ArrayUtils.define(ProtoSchemaContainer.class, ArrayUtils.number(ArrayUtils.define(ProtoSchemaContainer.class, ArrayUtils.number(ArrayUtils.define(ProtoSchemaContainer.class, new ProtoFieldFactory(1)), 2)), 3)), 4)));
    }

    @Override
    public void access(Object input, Object extra) {
        throw ExceptionFactory.unsupported(input);
    }
}
