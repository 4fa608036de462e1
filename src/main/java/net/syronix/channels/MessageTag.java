/*
 * Abstract base for message tags that holds two values fixed by subclasses through the protected
 * constructor; it has no behaviour of its own.
 */
package net.syronix.channels;

/**
 * A tag attached to a message (a link preview, a quote...): the length of the tagged text and
 * the tag's flags.
 */
public abstract class MessageTag
{
    private final int tagLength;
    private final int flags;

    protected MessageTag(final int tagLength, final int flags)
    {
        this.tagLength = tagLength;
        this.flags = flags;
    }

    public int getTagLength()
    {
        return tagLength;
    }

    public int getFlags()
    {
        return flags;
    }
}
