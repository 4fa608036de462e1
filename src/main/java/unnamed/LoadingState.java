/*
 * A singleton result that callers compare with INSTANCE. toString prints Loading.
 */
package unnamed;

/**
 * The trade list is still loading; the fragment hides its content.
 */
public final class LoadingState implements LoadResult {
    /**
     * The private constructor makes INSTANCE the only instance.
     */
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState() {
    }

    @Override
    public String toString() {
        return "Loading";
    }
}
