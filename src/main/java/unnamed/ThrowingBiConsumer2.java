/*
 * Singleton ComponentSpec whose accept always throws what Errors.of returns for its first
 * argument. Its static block runs a StringFormatter binding once when the class loads.
 */
package unnamed;

public final class ThrowingBiConsumer2 implements ComponentSpec {
    public static final ThrowingBiConsumer2 INSTANCE = new ThrowingBiConsumer2();

    static {
        StringFormatter.build(StringFormatter.bind(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.bind(AutoValueTarget.class, new ArgFactory(1)), 2)));
    }

    @Override // unnamed.ComponentSpec
    public final void accept(Object obj, Object obj2) {
        throw Errors.of(obj);
    }
}
