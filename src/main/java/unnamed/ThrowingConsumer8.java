/*
 * Singleton ComponentSpec whose accept always throws the exception that Errors.wrap builds from
 * the first argument; the second argument is ignored. Its static block also builds a nested
 * StringFormatter value. It applies withProperty for AutoValueTarget three times around FieldTag
 * 1, with tags 2 and 3 between them, and discards the result.
 */
package unnamed;

public final class ThrowingConsumer8 implements ComponentSpec {

    public static final ThrowingConsumer8 INSTANCE;
    static {
        INSTANCE = new ThrowingConsumer8();

        StringFormatter.build(
                StringFormatter.withProperty(
                        AutoValueTarget.class,
                        StringFormatter.withTag(
                                StringFormatter.withProperty(
                                        AutoValueTarget.class,
                                        StringFormatter.withTag(
                                                StringFormatter.withProperty(AutoValueTarget.class, new FieldTag(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.wrap(obj);
    }
}
