/*
 * Stateless singleton consumer whose accept throws the exception derived from its first argument;
 * loading the class registers one annotated argument factory.
 */
package unnamed;

public final class ThrowingConsumer implements ComponentSpec {

    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    static {
        StringFormatter.register(StringFormatter.annotate(AutoValueTarget.class, new ArgFactory(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.toException(obj);
    }
}
