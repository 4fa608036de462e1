/*
 * Shared ComponentSpec whose accept always throws the error built by Errors.unexpected from its
 * first argument. Loading the class registers one nested MessageType formatter with
 * StringFormatter.
 */
package unnamed;

public final class ThrowingMethodSetter implements ComponentSpec {

    public static final ThrowingMethodSetter INSTANCE = new ThrowingMethodSetter();

    static {
        // From the innermost call outward: Counter(1) is wrapped by ofClass, then withLevel 2,
        // then ofClass and withLevel 3, then ofClass and withLevel 4, and one last ofClass before
        // register.
        StringFormatter.register(
                StringFormatter.ofClass(
                        MessageType.class,
                        StringFormatter.withLevel(
                                StringFormatter.ofClass(
                                        MessageType.class,
                                        StringFormatter.withLevel(
                                                StringFormatter.ofClass(
                                                        MessageType.class,
                                                        StringFormatter.withLevel(
                                                                StringFormatter.ofClass(MessageType.class, new Counter(1)),
                                                                2
                                                        )
                                                ),
                                                3
                                        )
                                ),
                                4
                        )
                )
        );
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // obj2 is ignored and the method never returns normally.
        throw Errors.unexpected(obj);
    }
}
