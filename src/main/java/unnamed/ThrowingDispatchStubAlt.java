/*
 * Singleton Accessor that rejects every accept call. Class loading registers a shorter nested
 * structure than ThrowingDispatchStub, built from Counter(3).
 */
package unnamed;

public final class ThrowingDispatchStubAlt implements Accessor {
    public static final ThrowingDispatchStubAlt INSTANCE = new ThrowingDispatchStubAlt();

    static {
        Class<SchemaMarker> first = SchemaMarker.class;
        Class<SchemaMarker> second = SchemaMarker.class;
        // Counter(3) is wrapped by nest and index twice, with indices 4 and 5, and the outermost
        // nest wraps it once more.
        SchemaBuilder.register(SchemaBuilder.nest(SchemaMarker.class, SchemaBuilder.index(SchemaBuilder.nest(second, SchemaBuilder.index(SchemaBuilder.nest(first, new Counter(3)), 4)), 5)));
    }

    @Override
    public final void accept(Object target, Object value) {
        throw Errors.unsupported(target);
    }
}
