/*
 * Singleton component spec whose fail always throws the error that Errors.unexpected builds from
 * its first argument. At class load it nests StringFormatter.link calls over AutoValueTarget, from
 * ArgFactory(1) through positions 2 and 3, then completes them.
 */
package unnamed;

public final class ThrowingSerializer2 implements ComponentSpec {
    public static final ThrowingSerializer2 INSTANCE = new ThrowingSerializer2();

    static {
        Class<AutoValueTarget> type = AutoValueTarget.class;
        Class<AutoValueTarget> type1 = AutoValueTarget.class;
        StringFormatter.complete(StringFormatter.link(AutoValueTarget.class, StringFormatter.atPosition(StringFormatter.link(type1, StringFormatter.atPosition(StringFormatter.link(type, new ArgFactory(1)), 2)), 3)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        throw Errors.unexpected(o);
    }
}
