/*
 * Singleton f43 handler. Loading the class runs a nested fj3 chain over mx5.class, and a always
 * throws.
 */
package unnamed;

public final class MessageTypeRegistrarExt implements f43 {
    public static final MessageTypeRegistrarExt INSTANCE = new MessageTypeRegistrarExt();

    static {
        Class<mx5> tagType = mx5.class;
        Class<mx5> tagType2 = mx5.class;
        fj3.v(fj3.n(mx5.class, fj3.p(fj3.n(tagType2, fj3.p(fj3.n(tagType, new pw5(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object context) {
        // The context is ignored; the failure built from value is always thrown.
        throw Errors.newFailure(value);
    }
}
