/*
 * An immutable chat message fixed at construction. The flag and file helpers derive everything
 * from flags, fileName, mimeType and id. fileDownload maps a file message to its local path under
 * the files directory, and isDownloaded compares that file's length with fileSize.
 */
package net.syronix.metatrader5.types;

import android.content.Context;

import java.io.File;

import net.syronix.tools.FileDownload;

/**
 * A message of the terminal's chat: its text (payload), author and time, and for a file message
 * the attached file's name, size and MIME type. Service messages (joins, leaves, renames) are
 * written by the server, not by a user.
 */
public class ChatMessage {
    /**
     * A bit of flags, tested by isService. For example, flags 3 has this bit set, so the message
     * is a service message.
     */
    public static final int FLAG_SERVICE = 1;

    public final long id;
    public final long author;
    public final String payload;
    public final long time;
    public final boolean isNew;
    public final boolean fromMe;
    public final int flags;
    public final String fileName;
    public final int fileSize;
    public final String mimeType;

    public ChatMessage(final long id, final long author, final String payload, final long time,
                       final boolean isNew, final boolean fromMe) {
        // The short form builds a plain text message: flags 0 and no file, so isService and isFile
        // are both false.
        this(id, author, payload, time, isNew, fromMe, 0, null, 0, null);
    }

    public ChatMessage(final long id, final long author, final String payload, final long time,
                       final boolean isNew, final boolean fromMe, final int flags,
                       final String fileName, final int fileSize, final String mimeType) {
        this.id = id;
        this.author = author;
        this.payload = payload;
        this.time = time;
        this.isNew = isNew;
        this.fromMe = fromMe;
        this.flags = flags;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
    }

    public final boolean isService() {
        return (flags & FLAG_SERVICE) != 0;
    }

    public final boolean isFile() {
        // Whether a message carries a file depends only on a non-null fileName; fileSize and
        // mimeType are not checked.
        return fileName != null;
    }

    public final boolean isImage() {
        // "image/png" counts as an image. A null or other MIME type does not, and neither does a
        // message without a file.
        return isFile() && mimeType != null && mimeType.startsWith("image/");
    }

    /** The attached file on the device, or null for a message without a file. */
    public final FileDownload fileDownload(final Context context) {
        if (!isFile() || context == null) {
            return null;
        }
        // Message 42 with file "a.pdf" maps to chat_attachments/42_a.pdf under the files
        // directory, so the id prefix keeps equal names of different messages apart.
        File folder = new File(context.getFilesDir(), "chat_attachments");
        return new FileDownload(new File(folder, id + "_" + fileName), mimeType);
    }

    public final boolean isDownloaded(final Context context) {
        FileDownload download = fileDownload(context);
        // The file must be at least fileSize bytes long. With a fileSize of 0, only
        // FileDownload.isDownloaded decides.
        return download != null && download.isDownloaded() && download.getFile().length() >= fileSize;
    }
}
