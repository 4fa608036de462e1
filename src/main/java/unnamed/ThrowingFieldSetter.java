/*
 * Shared ComponentSpec whose accept always throws the error built by Errors.unexpected from its
 * first argument. Loading the class registers a MessageType formatter with StringFormatter. That
 * formatter nests three ofClass wrappers, with levels 2 and 3, around Counter(1).
 */
package unnamed;

public final class ThrowingFieldSetter implements ComponentSpec {

    public static final ThrowingFieldSetter INSTANCE = new ThrowingFieldSetter();

    static {
        StringFormatter.register(
                StringFormatter.ofClass(
                        MessageType.class,
                        StringFormatter.withLevel(
                                StringFormatter.ofClass(
                                        MessageType.class,
                                        StringFormatter.withLevel(StringFormatter.ofClass(MessageType.class, new Counter(1)), 2)),
                                3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }
}
