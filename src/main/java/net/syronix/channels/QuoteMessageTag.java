/*
 * A message tag that also carries the id of the quoted message, passing tag length and flags to
 * the MessageTag base.
 */
package net.syronix.channels;

/**
 * Marks a message as quoting another message of the same dialog.
 */
public final class QuoteMessageTag extends MessageTag
{
    public final long messageId;

    public QuoteMessageTag(final int tagLength, final int flags, final long messageId)
    {
        super(tagLength, flags);
        this.messageId = messageId;
    }
}
