/*
 * Collects attachments waiting for their image and keeps each loaded bitmap under its attachment
 * id. pending() exposes the queue's own iterator, not a copy.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import net.syronix.channels.MessageAttachment;

/**
 * Attachments whose images the downloader should load, and the images loaded so far, by
 * attachment id. Callers synchronize on the queue.
 */
public final class AttachmentQueue {
    /**
     * Insertion order is kept, and an attachment already queued (by equals) is not added twice.
     */
    private final LinkedHashSet<MessageAttachment> pending = new LinkedHashSet<>();
    private final HashMap<Long, Bitmap> images = new HashMap<>();

    /** The attachments still waiting, oldest first; remove() drops one from the queue. */
    public final Iterator pending() {
        return this.pending.iterator();
    }

    public final void putImage(long id, Bitmap bitmap) {
        synchronized (this.images) {
            this.images.put(id, bitmap);
        }
    }
}
