/*
 * Singleton ComponentSpec whose accept always throws the error that Clock.toError builds from the
 * target instance, so no value is ever stored through it. The static initializer creates INSTANCE
 * and then builds a StringFormatter chain over MessageType without keeping the result.
 */
package unnamed;

public final class RejectingSetter implements ComponentSpec {

    public static final RejectingSetter INSTANCE;

    @Override
    public final void accept(final Object instance, final Object value) {
        // The value argument is never read; the throw happens before any assignment could.
        throw Clock.toError(instance);
    }

    static {
        INSTANCE = new RejectingSetter();
        Class clazz = MessageType.class;
        // Evaluated inside out: bindClass on a Counter(1) runs first, then each withIndex wrap
        // with 2, 3 and 4 before the final build.
        StringFormatter.build(
                StringFormatter.bindClass(
                        MessageType.class,
                        StringFormatter.withIndex(
                                StringFormatter.bindClass(
                                        clazz,
                                        StringFormatter.withIndex(
                                                StringFormatter.bindClass(
                                                        clazz,
                                                        StringFormatter.withIndex(
                                                                StringFormatter.bindClass(clazz, new Counter(1)), 2)),
                                                3)),
                        4)));
    }
}
