/*
 * Same rejecting ComponentSpec singleton. Here INSTANCE is assigned inside the static block,
 * before the StringFormatter chain over MessageType runs and its result is discarded.
 */
package unnamed;

public final class RejectingCallbackAlt implements ComponentSpec
{
    public static final RejectingCallbackAlt INSTANCE;

    static {
        INSTANCE = new RejectingCallbackAlt();
        final Class<MessageType> clazz = MessageType.class;
        StringFormatter.finish(StringFormatter.ofType(MessageType.class, StringFormatter.withIndex(StringFormatter.ofType(clazz, StringFormatter.withIndex(StringFormatter.ofType(clazz, new Counter(1)), 2)), 3)));
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        throw Errors.failure(o);
    }
}
