/*
 * Shared ComponentSpec whose handle throws on every call, using Errors.unexpected built from the
 * first argument. Loading the class also runs a SpecBuilders chain that nests three SpecMarker
 * annotations around a seed of 1, with indices 2 and 3, then finishes it and discards the result.
 */
package unnamed;

public final class ThrowingErrorHandler2 implements ComponentSpec {
    public static final ThrowingErrorHandler2 INSTANCE = new ThrowingErrorHandler2();

    static {
        Class<SpecMarker> markerClass = SpecMarker.class;
        Class<SpecMarker> markerClass2 = SpecMarker.class;
        SpecBuilders.finish(SpecBuilders.annotate(SpecMarker.class,
                SpecBuilders.indexed(SpecBuilders.annotate(markerClass2,
                        SpecBuilders.indexed(SpecBuilders.annotate(markerClass, new SpecSeed(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Errors.unexpected(obj);
    }
}
