/*
 * Singleton encoder whose static block registers one field descriptor; encode throws the error
 * from Errors.unexpected for any input.
 */
package unnamed;

public final class MessagingExtensionEncoder implements ComponentSpec {

    public static final MessagingExtensionEncoder INSTANCE = new MessagingExtensionEncoder();

    static {
        FieldDescriptor.c("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object o, Object o2) {
        throw Errors.unexpected(o);
    }
}
