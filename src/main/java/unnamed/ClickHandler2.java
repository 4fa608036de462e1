/*
 * resolveFile builds its path inside folder, which creates the folder on first use. isDownloaded
 * then tells a complete file from a partial one by length.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import net.syronix.channels.MessageAttachment;

/**
 * Where chat attachments are kept on the device: one folder, each attachment under its id and
 * file name, so equal names of different attachments don't collide.
 */
public final class ClickHandler2 {
    public final Context context;

    public ClickHandler2(Context context) {
        this.context = context;
    }

    /** True when the file exists and holds at least size bytes. */
    public static boolean isDownloaded(File file, int size) {
        // A longer file also counts, and with size 0 any existing file counts.
        return file != null && file.isFile() && file.length() >= size;
    }

    public final File folder() {
        File dir = new File(this.context.getFilesDir(), "chat_attachments");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The local file of the attachment, whether or not it has been downloaded yet. */
    public final File resolveFile(MessageAttachment attachment) {
        // With id 42 and name report.pdf, the file is 42_report.pdf in chat_attachments.
        return new File(folder(), attachment.getId() + "_" + attachment.getFileName());
    }
}
