/*
 * Shares one token string between threads; volatile makes each write visible to every reader at
 * once.
 */
package unnamed;

/**
 * Holds the token the accounts web service handed out with its last good reply.
 */
public final class TokenHolder {
    public volatile String value;
}
