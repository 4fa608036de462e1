/*
 * Singleton accessor whose set always throws the error that Errors.unsupportedOperation builds for
 * the target object. Loading the class also registers a nested StringFormatter binding for
 * AutoValueTarget, limited with 2.
 */
package unnamed;

public final class UnsupportedAccessor implements ComponentSpec {

    public static final UnsupportedAccessor INSTANCE;

    static {
        INSTANCE = new UnsupportedAccessor();
        StringFormatter.register(
            StringFormatter.bind(
                AutoValueTarget.class,
                StringFormatter.limit(
                    StringFormatter.bind(
                            AutoValueTarget.class,
                            new ArgFactory(1)
                    ),
                    2
                )
            )
        );
    }

    @Override
    public final void set (Object object, Object value) {
        throw Errors.unsupportedOperation(object);
    }
}
