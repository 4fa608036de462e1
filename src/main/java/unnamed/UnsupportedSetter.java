/*
 * Shared ComponentSpec whose set never completes normally; it throws whatever Errors.unsupported
 * builds for the target. Loading the class also runs a SchemaBuilder chain over SchemaMarker.
 */
package unnamed;

public final class UnsupportedSetter implements ComponentSpec {
    /**
     * The single instance, created before the static block runs because its initializer comes
     * first in the class.
     */
    public static final UnsupportedSetter INSTANCE = new UnsupportedSetter();

    static {
        // All fourteen locals hold the same class. The innermost bind uses type with
        // SchemaSeed(1), each outer level binds the next local from type1 up to type13, and the
        // outermost bind takes SchemaMarker.class directly, giving fifteen binds in all.
        Class<SchemaMarker> type = SchemaMarker.class;
        Class<SchemaMarker> type1 = SchemaMarker.class;
        Class<SchemaMarker> type2 = SchemaMarker.class;
        Class<SchemaMarker> type3 = SchemaMarker.class;
        Class<SchemaMarker> type4 = SchemaMarker.class;
        Class<SchemaMarker> type5 = SchemaMarker.class;
        Class<SchemaMarker> type6 = SchemaMarker.class;
        Class<SchemaMarker> type7 = SchemaMarker.class;
        Class<SchemaMarker> type8 = SchemaMarker.class;
        Class<SchemaMarker> type9 = SchemaMarker.class;
        Class<SchemaMarker> type10 = SchemaMarker.class;
        Class<SchemaMarker> type11 = SchemaMarker.class;
        Class<SchemaMarker> type12 = SchemaMarker.class;
        Class<SchemaMarker> type13 = SchemaMarker.class;
        // fields 2..15 are chained onto the seed, then the whole chain is bound and finished
        SchemaBuilder.finish(SchemaBuilder.bind(SchemaMarker.class,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type13,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type12,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type11,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type10,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type9,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type8,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type7,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type6,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type5,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type4,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type3,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type2,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type1,
                SchemaBuilder.withIndex(SchemaBuilder.bind(type, new SchemaSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
    }

    @Override
    public final void set(Object obj, Object obj2) {
        // The first argument is passed to Errors.unsupported; the second is never read.
        throw Errors.unsupported(obj);
    }
}
