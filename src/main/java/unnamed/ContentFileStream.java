/*
 * Reads a content Uri into memory under a cap of 0xA00000 bytes (10 MiB), and wraps a file
 * descriptor as a FileInputStream that also closes its ParcelFileDescriptor. The cap is checked
 * twice: first against the size the provider reports, then against the bytes actually read,
 * because the reported size can be missing.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentFileStream
extends FileInputStream {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Must be assigned before close is called, because close dereferences it after closing the
     * stream.
     */
    public ParcelFileDescriptor descriptor;

    public ContentFileStream(FileDescriptor fileDescriptor) {
        super(fileDescriptor);
    }

    public static byte[] readContentBytes(Uri uri, ContentResolver contentResolver) {
        if (uri != null && contentResolver != null) {
            // A size of -1 means unknown and passes this check, leaving the cap to the read loop.
            long size = ContentFileStream.getContentSize(uri, contentResolver);
            if (size > 0xA00000L) {
                Log.w((String)"ContentFile", (String)("File too large: " + size + " bytes, max allowed: " + 0xA00000L));
                return null;
            }
            try (InputStream inputStream = contentResolver.openInputStream(uri);
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[1024];
                long total = 0L;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    total += (long)read;
                    // Stop reading once the content grows past the limit, even if the reported size was smaller
                    if (total > 0xA00000L) {
                        Log.w((String)"ContentFile", (String)("File exceeds max size during read: " + total));
                        return null;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return byteArrayOutputStream.toByteArray();
            }
            catch (Exception exception) {
                // Any failure to open or read, including a null stream from openInputStream,
                // yields null rather than a partial array.
                return null;
            }
        }
        return null;
    }

    public static long getContentSize(Uri uri, ContentResolver contentResolver) {
        if (uri != null && contentResolver != null) {
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // "_size" is the OpenableColumns.SIZE column; -1 is returned when the cursor
                    // is null or empty, the column is absent or null, or the query throws.
                    int columnIndex = cursor.getColumnIndex("_size");
                    if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
                        return cursor.getLong(columnIndex);
                    }
                }
            }
            catch (Exception exception) {
                Log.w((String)"ContentFile", (String)"Failed to get file size", (Throwable)exception);
            }
            return -1L;
        }
        return -1L;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        this.descriptor.close();
    }

    @Override
    public final void finalize() throws Throwable {
        // Releases both the stream and the descriptor if the object is collected without being
        // closed.
        this.close();
        super.finalize();
    }
}
