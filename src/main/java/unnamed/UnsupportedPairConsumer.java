/*
 * PairConsumer whose accept always throws the exception that Errors.unsupported builds from the
 * first argument; one shared INSTANCE serves all callers.
 */
package unnamed;

public final class UnsupportedPairConsumer implements PairConsumer {
    public static final UnsupportedPairConsumer INSTANCE = new UnsupportedPairConsumer();

    static {
        // Class initialisation runs StringFormatter.ensureValid over a chain built for TargetType.
        Class<TargetType> type = TargetType.class;
        StringFormatter.ensureValid(StringFormatter.forClass(TargetType.class,
                StringFormatter.withIndex(StringFormatter.forClass(type, new TypeAdapter(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object other) {
        throw Errors.unsupported(value);
    }
}
