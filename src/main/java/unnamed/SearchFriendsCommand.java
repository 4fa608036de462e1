package unnamed;

/**
 * Acts as a cache key for a friend search that pairs a keyword with a callback. equals and
 * hashCode both use these two fields.
 */
public final class SearchFriendsCommand extends BaseCacheKey {
    public final String keyword;
    public final Callback2 callback;

    public SearchFriendsCommand(String keyword,
                                Callback2 callback) {
        super();
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public final String toString() {
        return "SearchFriendsCommand(keyword=" + this.keyword + ", callback=" + this.callback + ")";
    }

    @Override
    public final int hashCode() {
        // With a keyword hash of 2 and a callback hash of 5, the result is 2 × 31 + 5 = 67. Both
        // fields must be non-null here.
        int result = this.keyword.hashCode() * 31;
        return this.callback.hashCode() + result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SearchFriendsCommand) {
                SearchFriendsCommand other = (SearchFriendsCommand) o;
                // The callback is compared through Preconditions4.equal, while the keyword needs
                // to be non-null for equals to work.
                if (this.keyword.equals(other.keyword) && Preconditions4.equal(this.callback, other.callback)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
