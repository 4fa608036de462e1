/*
 * ComponentSpec whose accept always throws the exception built by Errors.unexpected. Its static
 * block registers a StringFormatter binding that nests MessageType binds, tagged 2, 4, 5 and 6,
 * around Counter(1).
 */
package unnamed;

public final class MessageFieldThrower implements ComponentSpec {
    /**
     * Single shared instance; the class has no fields of its own.
     */
    public static final MessageFieldThrower instance = new MessageFieldThrower();

    static {
        Class<MessageType> type1 = MessageType.class;
        Class<MessageType> type2 = MessageType.class;
        Class<MessageType> type3 = MessageType.class;
        Class<MessageType> type4 = MessageType.class;
        StringFormatter.register(StringFormatter.bind(MessageType.class,
                StringFormatter.tag(StringFormatter.bind(type4, StringFormatter.tag(StringFormatter.bind(type3, StringFormatter.tag(StringFormatter.bind(type2, StringFormatter.tag(StringFormatter.bind(type1, new Counter(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object value, Object other) {
        throw Errors.unexpected(value);
    }
}
