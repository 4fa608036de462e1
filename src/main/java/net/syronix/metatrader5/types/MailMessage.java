/*
 * An immutable mail header. Its read state and welcome mark are fixed at construction.
 */
package net.syronix.metatrader5.types;

/**
 * A message of the mailbox. fromId and toId are the MailAddress ids of sender and recipient.
 */
public class MailMessage {
    public final long id;
    public final long time;
    public final long fromId;
    public final long toId;
    public final String from;
    public final String subject;
    public final boolean isReaded;
    /**
     * Private, unlike the other fields, and read only through isWelcome.
     */
    private final boolean welcome;

    public MailMessage(long id, long time, long fromId, long toId, String from, String subject, boolean isReaded, boolean welcome) {
        this.id = id;
        this.time = time;
        this.fromId = fromId;
        this.toId = toId;
        this.from = from;
        this.subject = subject;
        // The read state is fixed when the message is built; a change of it needs a new
        // MailMessage.
        this.isReaded = isReaded;
        this.welcome = welcome;
    }

    /**
     * True for the welcome message the terminal puts in a new account's mailbox.
     */
    public boolean isWelcome() {
        return welcome;
    }
}
