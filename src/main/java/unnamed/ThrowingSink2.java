/*
 * A single shared ComponentSpec whose accept always throws the exception Errors.create builds from
 * its first argument; loading the class first registers StringFormatter bindings.
 */
package unnamed;

public final class ThrowingSink2 implements ComponentSpec {
    public static final ThrowingSink2 INSTANCE = new ThrowingSink2();

    static {
        StringFormatter.setup(StringFormatter.bindType(AutoValueTarget.class, StringFormatter.withParam(StringFormatter.bindType(AutoValueTarget.class, new ArgFactory(1)), 2)));
    }

    @Override // unnamed.ComponentSpec
    public final void accept(Object value, Object other) {
        throw Errors.create(value);
    }
}
