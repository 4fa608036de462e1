/*
 * Singleton ComponentSpec that rejects every call to accept by throwing what Errors.of builds from
 * the first argument. Its static block runs a StringFormatter binding once when the class loads.
 */
package unnamed;

public final class ThrowingBiConsumerFallback implements ComponentSpec {
    public static final ThrowingBiConsumerFallback INSTANCE = new ThrowingBiConsumerFallback();

    static {
        StringFormatter.build(StringFormatter.bind(AutoValueTarget.class, StringFormatter.withIndex(StringFormatter.bind(AutoValueTarget.class, new ArgFactory(1)), 2)));
    }

    @Override // unnamed.ComponentSpec
    public final void accept(Object obj, Object obj2) {
        throw Errors.of(obj);
    }
}
