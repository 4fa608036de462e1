/*
 * A singleton ComponentSpec whose only method never returns: a throws what Errors.i builds from
 * obj and ignores obj2. The static block runs once at class initialization, after INSTANCE is set.
 */
package unnamed;

public final class ThrowingAccessor2 implements ComponentSpec {
    public static final ThrowingAccessor2 INSTANCE = new ThrowingAccessor2();

    @Override
    public final void a(Object obj, Object obj2) {
        throw Errors.i(obj);
    }

    static {
        Class cls = AutoValueTarget.class;
        // An exception thrown here makes class initialization fail.
        StringFormatter.v(StringFormatter.m(cls, StringFormatter.o(StringFormatter.m(cls, StringFormatter.o(StringFormatter.m(cls, new ArgFactory(1)), 2)), 3)));
    }
}
