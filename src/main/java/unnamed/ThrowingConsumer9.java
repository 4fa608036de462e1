/*
 * Stateless shared consumer that always fails, plus a one-time StringFormatter registration done
 * when the class is loaded.
 */
package unnamed;

public final class ThrowingConsumer9 implements ComponentSpec {
    public static final ThrowingConsumer9 INSTANCE = new ThrowingConsumer9();

    @Override
    public final void accept(Object first, Object second) {
        // The second argument is ignored. Whatever Errors.create builds from the first argument is
        // thrown.
        throw Errors.create(first);
    }

    static {
        Class<AutoValueTarget> cls = AutoValueTarget.class;
        Class<AutoValueTarget> cls2 = AutoValueTarget.class;
        StringFormatter.register(StringFormatter.bind(AutoValueTarget.class, StringFormatter.bindIndex(StringFormatter.bind(cls2, StringFormatter.bindIndex(StringFormatter.bind(cls, new ArgFactory(1)), 2)), 3)));
    }
}
