/*
 * Singleton two-argument accessor whose accept always throws the exception Errors.unexpected makes
 * from its first argument; the second argument is unused.
 */
package unnamed;

public final class RethrowingAcceptor implements Accessor
{
    public static final RethrowingAcceptor INSTANCE;

	@Override
    public final void accept(final Object o, final Object o2) {
        throw Errors.unexpected(o);
    }

    static {
        INSTANCE = new RethrowingAcceptor();
        final Class<MessageType> clazz = MessageType.class;
        final Class<MessageType> clazz1 = MessageType.class;
        final Class<MessageType> clazz2 = MessageType.class;
        // Loading the class also registers a formatter built by nesting MessageType bindings with
        // indexes 2, 3 and 4 around Counter(1).
        StringFormatter.register(StringFormatter.bind(MessageType.class, StringFormatter.withIndex(StringFormatter.bind(clazz2, StringFormatter.withIndex(StringFormatter.bind(clazz1, StringFormatter.withIndex(StringFormatter.bind(clazz, new Counter(1)), 2)), 3)), 4)));
    }
}
