package unnamed;

/**
 * A one-off event of the mail message screen, delivered through MailMessageController.events.
 */
public interface MailBoxMailEvent {
}
