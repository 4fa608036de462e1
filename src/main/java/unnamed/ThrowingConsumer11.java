/*
 * Singleton Accessor whose accept always throws the Throwable returned by Errors.i for the first
 * argument, ignoring the second.
 */
package unnamed;

public final class ThrowingConsumer11 implements Accessor {
    public static final ThrowingConsumer11 INSTANCE = new ThrowingConsumer11();

    static {
        StringFormatter.v(StringFormatter.n(MessageType.class, new Counter(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Errors.i(obj);
    }
}
