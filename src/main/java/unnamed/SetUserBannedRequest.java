/*
 * userId comes from BaseCacheKey and is assigned here. banned true asks for a ban and false lifts
 * it, and callback hears the outcome.
 */
package unnamed;

/**
 * Bans or unbans a chat user for the current user.
 */
public final class SetUserBannedRequest extends BaseCacheKey {
    public final boolean banned;
    public final BanCallback callback;

    public SetUserBannedRequest(long userId, boolean banned, BanCallback callback) {
        this.userId = userId;
        this.banned = banned;
        this.callback = callback;
    }
}
