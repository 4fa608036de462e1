/*
 * Abstract writer with a public offset and count; subclasses define how blocks and flags are
 * written against a ChatBinding and how seeking works.
 */
package unnamed;

public abstract class AbstractStreamWriter implements Cloneable {
    public long offset;
    public int count;

    public abstract void writeBlock(ChatBinding binding, int start, int end, long value);

    public abstract void writeFlag(ChatBinding binding, int flag);

    public abstract void seekTo(long position, int flags);
}
