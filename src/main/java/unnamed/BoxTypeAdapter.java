/*
 * Loading the class builds fields from one MessageType annotation with counter 1. Encoding through
 * the shared instance always throws the error built by Errors.unexpected.
 */
package unnamed;

public final class BoxTypeAdapter implements ComponentSpec {
    public static final BoxTypeAdapter INSTANCE = new BoxTypeAdapter();

    static {
        EncoderFields.build(EncoderFields.annotationMap(MessageType.class, new Counter(1)));
    }

    @Override
    public final void encode(Object event, Object g) {
        throw Errors.unexpected(event);
    }
}
