/*
 * Shared ComponentSpec singleton whose accept always throws what Errors.unexpected builds from its
 * first argument. Loading the class also registers a nested StringFormatter chain built for
 * AutoValueTarget.
 */
package unnamed;

public final class FailingHandler implements ComponentSpec {
    public static final FailingHandler INSTANCE = new FailingHandler();

    static {
        Class<AutoValueTarget> cls = AutoValueTarget.class;
        StringFormatter.register(StringFormatter.withType(cls, StringFormatter.withIndex(StringFormatter.withType(cls, StringFormatter.withIndex(StringFormatter.withType(cls, new ArgFactory(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }
}
