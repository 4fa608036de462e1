/*
 * Singleton encoder whose only method throws. Loading the class builds a StringFormatter chain
 * over AutoValueTarget and discards the result.
 */
package unnamed;

public final class RejectingEncoder implements f43 {
    public static final RejectingEncoder INSTANCE = new RejectingEncoder();

    static {
        Class<AutoValueTarget> first = AutoValueTarget.class;

        Class<AutoValueTarget> second = AutoValueTarget.class;

        Class<AutoValueTarget> third = AutoValueTarget.class;

        // Types are layered with indices 1 through 4 around an ArgFactory of 1, and the built
        // value is kept nowhere.
        StringFormatter.build(StringFormatter.withType(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.withType(third, StringFormatter.withIndex(StringFormatter.withType(second, StringFormatter.withIndex(StringFormatter.withType(first, new ArgFactory(
                1)), 2)), 3)), 4)));
    }

    @Override
    public final void a(Object value, Object other) {
        // The second argument is ignored.
        throw Errors.unexpected(value);
    }
}
