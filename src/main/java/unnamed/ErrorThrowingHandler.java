/*
 * A ComponentSpec singleton whose accept always throws what Errors.create builds from its first
 * argument, ignoring the second. Its static block assembles a StringFormatter chain over
 * MessageType when the class loads.
 */
package unnamed;

public final class ErrorThrowingHandler implements ComponentSpec {
    public static final ErrorThrowingHandler INSTANCE = new ErrorThrowingHandler();
    
    static {
        Class<MessageType> activityComponentClass = MessageType.class;
        StringFormatter formatter = StringFormatter.field(activityComponentClass, new Counter(1));
        formatter = StringFormatter.repeated(formatter, 2);
        formatter = StringFormatter.field(MessageType.class, formatter);
        formatter = StringFormatter.repeated(formatter, 3);
        formatter = StringFormatter.field(activityComponentClass, formatter);
        formatter = StringFormatter.validate(formatter);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.create(obj);
    }
}
