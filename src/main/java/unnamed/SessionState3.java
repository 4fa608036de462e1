/*
 * Lists the lifecycle stages of a session, from pending through created to closed.
 */
package unnamed;

public enum SessionState3 {
    PENDING,
    CREATING,
    CREATED,
    CLOSING,
    CLOSED
}
