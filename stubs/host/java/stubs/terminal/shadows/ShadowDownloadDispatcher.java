/*
 * Stand-in for the native methods of net.syronix.channels.DownloadDispatcher (the transfer of a
 * chat attachment from the chat server), for the Robolectric host: the attachment's bytes on the
 * in-memory chat server (stubs.terminal.Chat) are written to the partial file in pieces of the
 * buffer size, resuming at the job's offset, with the job's progress updated and its cancel obeyed.
 */
package stubs.terminal.shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.DownloadJob;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Chat;

@Implements(DownloadDispatcher.class)
public class ShadowDownloadDispatcher {
    /** attachments fully received, by id: their size */
    private static final Map<Long, Integer> received = new ConcurrentHashMap<>();

    /** id names an attachment, or a message whose first file is taken */
    private static Chat.File file(long id) {
        Chat.File f = Chats.chat().file(id);
        if (f == null) {
            Chat.Message m = Chats.chat().message(id);
            if (m != null && !m.files.isEmpty())
                f = m.files.get(0);
        }
        return f;
    }

    /** false when the attachment is unknown, the session is gone or the file can't be written */
    @Implementation
    protected static boolean nativeFileDownload(long id, String path, int bufferSize, DownloadJob job) {
        Chat.File f = file(id);
        if (f == null || !Chats.online() || path == null)
            return false;
        int offset = Math.max(0, Math.min(getInt(job, "readed"), f.data.length));
        File out = new File(path);
        if (out.getParentFile() != null)
            out.getParentFile().mkdirs();
        if (out.length() != offset)
            offset = 0;
        int piece = Math.max(1, bufferSize);
        try (FileOutputStream s = new FileOutputStream(out, offset > 0)) {
            for (int at = offset; at < f.data.length; ) {
                if (getBoolean(job, "canceled"))
                    return true;
                int n = Math.min(piece, f.data.length - at);
                s.write(f.data, at, n);
                at += n;
                setInt(job, "readed", at);
            }
        } catch (IOException e) {
            return false;
        }
        if (getInt(job, "size") <= 0)
            setInt(job, "size", f.data.length);
        received.put(id, f.data.length);
        return true;
    }

    /** the size of an attachment fully received, -1 for one not (or not yet) received */
    @Implementation
    protected static int nativeFileState(long messageId) {
        Integer size = received.get(messageId);
        return size == null ? -1 : size;
    }

    // DownloadJob's fields are package-private

    private static Field field(String name) {
        try {
            Field f = DownloadJob.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("DownloadJob." + name, e);
        }
    }

    private static int getInt(DownloadJob job, String name) {
        try {
            return field(name).getInt(job);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setInt(DownloadJob job, String name, int value) {
        try {
            field(name).setInt(job, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean getBoolean(DownloadJob job, String name) {
        try {
            return field(name).getBoolean(job);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
