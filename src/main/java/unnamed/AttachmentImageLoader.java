/*
 * Keeps attachment image drawables in an in-memory LRU cache keyed by the key's string form, and
 * queues image attachments for download. enqueue adds image attachments to a pending list under
 * that list's own lock, starts the dispatcher's download thread if it isn't running, wakes it
 * through its job list, and publishes an event carrying the attachment id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.ArrayList;

import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.MessageAttachment;
import net.syronix.channels.Publisher;

public final class AttachmentImageLoader {
    public final MemoryCacheHolder cacheHolder;
    public final DoubleCheckProvider dispatcherProvider;
    public final ArrayList pendingAttachments = new ArrayList();

    public AttachmentImageLoader(MemoryCacheHolder cacheHolder, DoubleCheckProvider dispatcherProvider) {
        this.cacheHolder = cacheHolder;
        this.dispatcherProvider = dispatcherProvider;
    }

    public final void cacheBitmap(Object key, Bitmap bitmap) {
        // A null key or bitmap stores nothing.
        if (key == null || bitmap == null) return;
        String keyStr = String.valueOf(key);
        MemoryCacheHolder holder = this.cacheHolder;
        BitmapDrawable drawable = new BitmapDrawable(holder.context.getResources(), bitmap);
        // When the holder has no cache, the bitmap is dropped without error.
        LruCache cache = (DrawableLruCache) holder.cacheHolder.extra;
        if (cache != null) cache.put(keyStr, drawable);
    }

    public final BitmapDrawable getCachedBitmap(Object key) {
        if (key == null) return null;
        // Keys are compared by String.valueOf, so two different objects with the same string form
        // share one entry.
        String keyStr = String.valueOf(key);
        LruCache cache = (DrawableLruCache) this.cacheHolder.cacheHolder.extra;
        if (cache != null) return (BitmapDrawable) cache.get(keyStr);
        return null;
    }

    public final void enqueue(MessageAttachment attachment) {
        if (attachment == null) return;
        synchronized (this.pendingAttachments) {
            // Non-image attachments are not queued, but they still restart the thread, wake it and
            // publish the event below.
            if (attachment.isImage()) pendingAttachments.add(attachment);
        }
        long id = attachment.getId();
        DownloadDispatcher dispatcher = (DownloadDispatcher) dispatcherProvider.get();
        Thread t = dispatcher.downloadThread;
        // The dispatcher thread is started again if it never ran or has ended. Then its job list is
        // notified so a waiting thread sees the new work.
        if (t == null || !t.isAlive()) {
            dispatcher.startWorker();
        }
        // notify must be called while holding the monitor of jobs; it wakes one thread waiting on
        // that list.
        synchronized (dispatcher.jobs) {
            Object lock = dispatcher.jobs;
            lock.notify();
        }
        Publisher.publish(1020, 17, 0, Long.valueOf(id));
    }
}
