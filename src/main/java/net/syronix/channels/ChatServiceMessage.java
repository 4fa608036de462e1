/*
 * A subclass that adds no fields or behaviour to ChatMessage; the kind of message shows only in
 * its class.
 */
package net.syronix.channels;

/**
 * A service message of a dialog (a notice from the server rather than a member's post). The
 * engine hands it out in place of a plain ChatMessage; the message list never groups a message
 * with a service message before it.
 */
public class ChatServiceMessage extends ChatMessage {

    public ChatServiceMessage(final long id,
                              final long dialogId,
                              final long author,
                              final long time,
                              final int flags,
                              final String payload,
                              final MessageAttachment[] attachments,
                              final MessageTag[] tags) {
        // Passes every argument on in the same order as ChatMessage's constructor.
        super(id, dialogId, author, time, flags, payload, attachments, tags);
    }
}
