/*
 * Singleton component spec whose fail always throws the error that Errors.unexpected builds from
 * its first argument. At class load it nests StringFormatter.chain calls over MessageType, from
 * Counter(1) through indices 2, 3 and 4, then completes the outermost chain.
 */
package unnamed;

public final class ThrowingBinder implements ComponentSpec {
    public static final ThrowingBinder INSTANCE = new ThrowingBinder();

    static {
        Class<MessageType> type = MessageType.class;
        Class<MessageType> type1 = MessageType.class;
        Class<MessageType> type2 = MessageType.class;
        StringFormatter.complete(StringFormatter.chain(MessageType.class, StringFormatter.atIndex(StringFormatter.chain(type2, StringFormatter.atIndex(StringFormatter.chain(type1, StringFormatter.atIndex(StringFormatter.chain(type, new Counter(1)), 2)), 3)), 4)));
    }

    @Override
    public final void fail(Object o, Object o1) {
        throw Errors.unexpected(o);
    }
}
