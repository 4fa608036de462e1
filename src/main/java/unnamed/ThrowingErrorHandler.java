/*
 * Two-argument callback that throws the exception built from its first argument and ignores the
 * second. Its static initializer also registers a nested wrapper of MessageType.
 */
package unnamed;

public final class ThrowingErrorHandler implements ComponentSpec {
    public static final ThrowingErrorHandler INSTANCE;

    public ThrowingErrorHandler() {
    }

    @Override
    public final void accept(Object obj1, Object obj2) {
        throw Errors.toException(obj1);
    }

    static {
        ThrowingErrorHandler thrower = new ThrowingErrorHandler();
        INSTANCE = thrower;
        Class<MessageType> clazz = MessageType.class;
        Class<MessageType> clazz2 = MessageType.class;
        // Registration runs once, when the class is first initialized, alongside creating
        // INSTANCE.
        StringFormatter.register(StringFormatter.wrapType(MessageType.class,
                StringFormatter.withLevel(StringFormatter.wrapType(clazz2,
                        StringFormatter.withLevel(StringFormatter.wrapType(clazz, new Counter(1)), 2)), 3)));
    }

}
