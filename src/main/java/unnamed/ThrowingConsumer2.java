/*
 * A shared ComponentSpec whose accept never returns normally: it throws what Errors.toThrowable
 * builds from the first argument and ignores the second.
 */
package unnamed;

public final class ThrowingConsumer2 implements ComponentSpec {
    public static final ThrowingConsumer2 INSTANCE = new ThrowingConsumer2();

    static {
        final Class<AutoValueTarget> class2 = AutoValueTarget.class;
        final Class<AutoValueTarget> class3 = AutoValueTarget.class;

        // Runs once at class initialization, after INSTANCE exists, since static initializers run
        // in source order.
        StringFormatter.register(StringFormatter.wrap(AutoValueTarget.class,
                StringFormatter.withIndex(StringFormatter.wrap(class3,
                        StringFormatter.withIndex(StringFormatter.wrap(class2, new ArgFactory(1)), 2)), 3)));
    }

    @Override
    public final void accept(final Object value, final Object extra) {
        throw Errors.toThrowable(value);
    }
}
