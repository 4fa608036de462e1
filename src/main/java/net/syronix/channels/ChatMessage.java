/*
 * An immutable record of one chat message. isPending and isError read the two flag bits, and null
 * attachment or tag arrays become empty lists, so the list fields are never null.
 */
package net.syronix.channels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Identifiable;

/**
 * A message of a chat dialog as the engine keeps it: the author's user id, the time, the text,
 * the attachments and the tags. A message sent from this device is pending until the server has
 * it, and failed when the server refused it.
 */
public class ChatMessage implements Identifiable {
    public static final int FLAG_PENDING = 1;
    /**
     * The flags are separate bits, so flags 3 reports both pending and error.
     */
    public static final int FLAG_ERROR = 2;

    public final long id;
    public final long dialogId;
    public final long author;
    public final long time;
    public final int flags;
    public final String payload;
    public final List<MessageAttachment> attachments;
    public final List<MessageTag> tags;

    public ChatMessage(final long id,
                       final long dialogId,
                       final long author,
                       final long time,
                       final int flags,
                       final String payload,
                       final MessageAttachment[] attachments,
                       final MessageTag[] tags) {
        this.id = id;
        this.dialogId = dialogId;
        this.author = author;
        this.time = time;
        this.flags = flags;
        this.payload = payload;
        // A given array becomes a fixed-size list backed by it: add or remove throws, and writes
        // to the array show through. A null array gives a fresh empty ArrayList instead.
        this.attachments = attachments == null ? new ArrayList<>() : Arrays.asList(attachments);
        this.tags = tags == null ? new ArrayList<>() : Arrays.asList(tags);
    }

    @Override
    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getPayload() {
        return payload;
    }

    public List<MessageAttachment> getAttachments() {
        return attachments;
    }

    public List<MessageTag> getTags() {
        return tags;
    }

    public boolean isPending() {
        return (flags & FLAG_PENDING) != 0;
    }

    public boolean isError() {
        return (flags & FLAG_ERROR) != 0;
    }
}
