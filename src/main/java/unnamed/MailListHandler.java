/*
 * A callback that receives the mail item and its list position.
 */
package unnamed;

/**
 * Told when a message of the mail list is opened (expand) or closed (collapse).
 */
public interface MailListHandler {
    void onMailItem(MailItem item, int position);
}
