/*
 * Singleton Accessor whose accept always throws the error built by Errors.unsupported for the
 * target. Loading the class also registers a nested structure with SchemaBuilder.
 */
package unnamed;

public final class ThrowingDispatchStub implements Accessor {
    public static final ThrowingDispatchStub INSTANCE = new ThrowingDispatchStub();

    static {
        Class<SchemaMarker> first = SchemaMarker.class;
        Class<SchemaMarker> second = SchemaMarker.class;
        Class<SchemaMarker> third = SchemaMarker.class;
        Class<SchemaMarker> fourth = SchemaMarker.class;
        // Static initializers run in textual order, so INSTANCE already exists when this runs.
        // Counter(1) is wrapped four times by nest and index, with indices 2 to 5, and the
        // outermost nest wraps it once more.
        SchemaBuilder.register(SchemaBuilder.nest(SchemaMarker.class,
                SchemaBuilder.index(SchemaBuilder.nest(fourth, SchemaBuilder.index(SchemaBuilder.nest(third, SchemaBuilder.index(SchemaBuilder.nest(second, SchemaBuilder.index(SchemaBuilder.nest(first, new Counter(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object target, Object value) {
        // Every call throws, whatever value is passed.
        throw Errors.unsupported(target);
    }
}
