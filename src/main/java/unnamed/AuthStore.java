/*
 * One volatile token field; writes become visible to all reading threads.
 */
package unnamed;

/**
 * A chat sign-in token obtained outside the chat connection (registration, sign-in on the web),
 * kept until the chat connector uses it once to authorize.
 */
public final class AuthStore {
    public volatile String token;
}
