/*
 * Stateless singleton ComponentSpec whose accept always throws the error built by Errors.create
 * from its first argument and ignores the second. Loading the class also registers a
 * StringFormatter binding for MessageType.
 */
package unnamed;

public final class ErrorThrowingHandler3 implements ComponentSpec {

    public static final ErrorThrowingHandler3 INSTANCE = new ErrorThrowingHandler3();

    @Override
    public final void accept(Object device, Object size) {
        throw Errors.create(device);
    }

    static {
        // Runs once, when the class is first loaded, even if accept is never called.
        StringFormatter.register(
                StringFormatter.bind(
                        MessageType.class, StringFormatter.limit(
                                StringFormatter.bind(
                                        MessageType.class,
                                        new Counter(1)
                                ),
                                2
                        )
                )
        );
    }
}
