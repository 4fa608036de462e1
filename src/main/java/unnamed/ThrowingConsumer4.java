/*
 * Stateless consumer that ignores its second argument and throws the exception Errors.create
 * builds from the first. Loading the class also registers a formatter binding for AutoValueTarget.
 */
package unnamed;

public final class ThrowingConsumer4
implements Accessor {
    public static final ThrowingConsumer4 INSTANCE = new ThrowingConsumer4();

    static {
        StringFormatter.register(StringFormatter.bind(AutoValueTarget.class, StringFormatter.wrap(StringFormatter.bind(AutoValueTarget.class, new ArgFactory(1)), 2)));
    }

    @Override
    public final void accept(Object error, Object target) {
        throw Errors.create(error);
    }
}
