/*
 * Stateless two-argument action that never returns normally: accept throws the Throwable that
 * Errors.of builds from its first argument and ignores the second. Its static initializer also
 * builds a nested StringFormatter value and passes it to StringFormatter.consume once, when the
 * class is loaded.
 */
package unnamed;

public final class ThrowingBiAction implements ComponentSpec {

    public static final ThrowingBiAction INSTANCE;

    public ThrowingBiAction() {
    }

    @Override
    public final void accept(Object a, Object b) {
        // If Errors.of returns null, the throw statement raises a NullPointerException instead.
        throw Errors.of(a);
    }

    static {
        // INSTANCE is assigned before the chain below runs; an exception from that chain would
        // fail class initialization.
        INSTANCE = new ThrowingBiAction();

        // Built inside out: Counter(1) is wrapped by withClass(MessageType.class), then each index
        // from 2 through 7 adds a withIndex layer followed by another withClass layer, and the
        // outermost result goes to consume.
        StringFormatter.consume(StringFormatter.withClass(
                MessageType.class,
                StringFormatter.withIndex(StringFormatter.withClass(
                                MessageType.class,
                                StringFormatter.withIndex(StringFormatter.withClass(
                                                MessageType.class,
                                                StringFormatter.withIndex(StringFormatter.withClass(
                                                                MessageType.class,
                                                                StringFormatter.withIndex(StringFormatter.withClass(
                                                                                MessageType.class,
                                                                                StringFormatter.withIndex(StringFormatter.withClass(
                                                                                                MessageType.class,
                                                                                                StringFormatter.withIndex(StringFormatter.withClass(
                                                                                                                MessageType.class,
                                                                                                                new Counter(1)
                                                                                                        ), 2
                                                                                                )
                                                                                        ), 3
                                                                                )
                                                                        ), 4
                                                                )
                                                        ), 5
                                                )
                                        ), 6
                                )
                        ), 7
                )
        ));
    }
}
