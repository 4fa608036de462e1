/*
 * ComponentSpec singleton whose accept always throws Errors.unexpected for the value. Class setup
 * builds a StringFormatter over AutoValueTarget with nested indexes 1 to 3 and discards the
 * result.
 */
package unnamed;

public final class ThrowingHandler4 implements ComponentSpec {
    public static final ThrowingHandler4 INSTANCE = new ThrowingHandler4();

    static {
        Class<AutoValueTarget> type = AutoValueTarget.class;
        StringFormatter.build(StringFormatter.annotate(AutoValueTarget.class, StringFormatter.indexed(StringFormatter.annotate(type, StringFormatter.indexed(StringFormatter.annotate(type, new ArgFactory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw Errors.unexpected(value);
    }
}
