/*
 * Singleton ComponentSpec whose handle call always throws what Errors.unexpected returns for the
 * receiver; loading the class registers EncodedMessage, annotated with field number 1 and number
 * 2.
 */
package unnamed;

public final class ErrorThrowingHandler2 implements ComponentSpec
{
    public static final ErrorThrowingHandler2 INSTANCE = new ErrorThrowingHandler2();

    static {
        final Class<EncodedMessage> type = EncodedMessage.class;
        TypeRegistry.register(TypeRegistry.annotate(EncodedMessage.class,
                TypeRegistry.withNumber(TypeRegistry.annotate(type, new FieldNumber(1)), 2)));
    }

    @Override
    public final void handle(final Object receiver, final Object value) {
        throw Errors.unexpected(receiver);
    }
}
