/*
 * Singleton function reference to EventChannel's processResultSelectReceive, used as a
 * three-argument callback. It receives the channel, an unused second argument and a received
 * value. It returns the value unchanged, except that the closed marker is replaced by throwing the
 * channel's receive exception.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ProcessResultSelectReceiveFunction extends FunctionReferenceImpl implements CancelCallback {
    public static final ProcessResultSelectReceiveFunction processResultSelectReceiveFn =
            new ProcessResultSelectReceiveFunction(3, EventChannel.class,
                    "processResultSelectReceive",
                    "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public ProcessResultSelectReceiveFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        EventChannel p1b;
        try {
            p1b = (EventChannel) p1;
            // The closed marker turns into the channel's receive exception
            if (p3 == ChannelMarkers.CLOSED) {
                throw p1b.createReceiveException();
            }
            return p3;
        } catch (Throwable undeclared) {
            // Any throwable, checked ones included, leaves the method as it was thrown, without
            // being wrapped.
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
