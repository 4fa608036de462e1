/*
 * Declared order matters: the ordinal runs from 0 for ADMIN to 3 for READER.
 */
package unnamed;

/**
 * A member's role in a chat group or channel, from the most rights to the fewest. Sent to the
 * server as 7, 3, 1 and 0 in this order.
 */
public enum ChatRole {
    ADMIN,
    MODERATOR,
    WRITER,
    READER
}
