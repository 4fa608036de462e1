/*
 * Bundles the requested channel count with the callback that receives the answer. Both are fixed
 * after construction, and the class is usable as a cache key.
 */
package unnamed;

/**
 * Asks the chat server for up to count recommended channels; the callback gets a ChatDialog[].
 */
public final class RecommendedChannelsRequest extends BaseCacheKey {
    public final int count;
    public final DelegatingCallback callback;

    public RecommendedChannelsRequest(int count, DelegatingCallback callback) {
        this.count = count;
        this.callback = callback;
    }
}
