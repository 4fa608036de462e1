/*
 * Stateless singleton whose onError always throws the exception Errors.unsupported builds from its
 * first argument, ignoring the second. When the class loads, its static block runs
 * StringFormatter.build over seven nested AutoValueTarget bindings, indexed 2 to 7 around an
 * ArgFactory(1) core.
 */
package unnamed;

public final class ThrowingCallback3 implements ComponentSpec {
    public static final ThrowingCallback3 INSTANCE = new ThrowingCallback3();

    static {
        StringFormatter.build(StringFormatter.newBinding(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.newBinding(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.newBinding(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.newBinding(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.newBinding(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.newBinding(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.newBinding(AutoValueTarget.class, new ArgFactory(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void onError(final Object o, final Object o2) {
        throw Errors.unsupported(o);
    }
}
