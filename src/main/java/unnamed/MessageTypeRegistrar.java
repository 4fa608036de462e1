/*
 * Singleton registered as an f43 handler. Loading the class runs a nested fj3 chain over
 * aj5.class, and a always throws.
 */
package unnamed;

public final class MessageTypeRegistrar implements f43 {
    public static final MessageTypeRegistrar INSTANCE = new MessageTypeRegistrar();

    static {
        Class<aj5> tagType = aj5.class;
        Class<aj5> tagType2 = aj5.class;
        fj3.v(fj3.m(aj5.class, fj3.o(fj3.m(tagType2, fj3.o(fj3.m(tagType, new yh5(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object context) {
        // The context is ignored; the failure built from value is always thrown.
        throw Errors.newFailure(value);
    }
}
