/*
 * A shared instance whose static block registers a ProtoTag property of 1; accept ignores its
 * context and throws whatever Errors.wrap builds.
 */
package unnamed;

public final class ErrorThrowingConsumer2 implements ComponentSpec {
    public static final ErrorThrowingConsumer2 INSTANCE = new ErrorThrowingConsumer2();

    static {
        ProtoDescriptors.register(ProtoDescriptors.property(ProtoTag.class, new ProtoTagValue(1)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw Errors.wrap(value);
    }
}
