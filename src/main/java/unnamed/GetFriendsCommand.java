/*
 * A value-like command whose identity is its viewId alone: toString, hashCode and equals all use
 * it, so two commands for the same list view are equal.
 */
package unnamed;

/**
 * Asks the chat worker for the user's friends list. The list is published as chat event 19
 * (channel 1020) addressed to the list view with the given id, which shows it.
 */
public final class GetFriendsCommand extends BaseCacheKey {
    public final int viewId;

    public GetFriendsCommand(int viewId) {
        super();
        this.viewId = viewId;
    }

    @Override
    public final String toString() {
        return "GetFriendsCommand(viewId=" + this.viewId + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is viewId itself, e.g. viewId 7 hashes to 7.
        return this.viewId;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof GetFriendsCommand && this.viewId == ((GetFriendsCommand) o).viewId);
    }
}
