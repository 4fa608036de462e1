/*
 * Pairs a channel search query with the DelegatingCallback that receives the found dialogs; both
 * are fixed at construction.
 */
package unnamed;

/**
 * Searches the chat server's channels; the callback gets the list of found dialogs.
 */
public final class SearchChannelsRequest extends BaseCacheKey {
    public final String query;
    public final DelegatingCallback callback;

    public SearchChannelsRequest(String query, DelegatingCallback callback) {
        this.query = query;
        this.callback = callback;
    }
}
