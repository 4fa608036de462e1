package unnamed;

/**
 * What the trade screen's list loader hands the fragment: LoadingState while it loads, then
 * LoadedData with the positions, orders and assets.
 */
public interface LoadResult {
}
