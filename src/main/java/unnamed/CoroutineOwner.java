/*
 * Holds one slot, value, accessed under lock, plus chat fields that only the second constructor
 * fills. The byte constructor leaves manager and downloader null and count at zero. The chat
 * constructor fixes kind at 0.
 */
package unnamed;

import net.syronix.channels.ChatManager;

/**
 * A shared slot: value is read and written under lock. kind tells what the slot holds (8: the
 * running terminal; 0: the paging of a chat's message list, with its chat engine, the downloader
 * of its attachments and the count of messages its pages loaded so far).
 */
public final class CoroutineOwner {
    public final byte kind;
    public final Object lock = new Object();
    public Object value;
    public ChatManager manager;
    public Object downloader;
    public int count;

    public CoroutineOwner(byte kind) {
        this.kind = kind;
    }

    public CoroutineOwner(ChatManager manager, Object downloader) {
        this.kind = 0;
        this.manager = manager;
        this.downloader = downloader;
    }
}
