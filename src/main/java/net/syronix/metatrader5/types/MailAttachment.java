/*
 * Loads a file into memory as a mail attachment, keeping its bytes, a display name and, when the
 * bytes decode as an image, a scaled preview bitmap. One constructor reads through the Android
 * content resolver from a Uri, capped at MAX_FILE_SIZE (8 * 1024 * 1024 = 8,388,608 bytes). The
 * other constructor takes bytes and a path directly. Both paths store their bytes through setData,
 * which also builds the preview, and getStream hands the bytes back out as a stream.
 */
package net.syronix.metatrader5.types;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.syronix.tools.Journal;

import unnamed.ContentFileStream;
import unnamed.ErrorLogger;
import unnamed.DisplayUtils2;

public class MailAttachment {
    public static final int MAX_FILE_SIZE = (1024 * 1024 * 8);   /// 8 Mb limit

    private byte[] _mRaw;
    private String _mPath = null;
    private Bitmap _mPreview = null;

    private static final int MAX_PREVIEW_SIZE = 160;

    public MailAttachment(Context context, Uri uri) throws RuntimeException {
        _mRaw = null;
        _mPath = null;
        _mPreview = null;
        // A null context or uri leaves an empty attachment: no bytes, an empty path and no
        // preview.
        if (context == null || uri == null)
            return;

        // The name is resolved before the file is opened, so it is kept even when opening or
        // reading fails later.
        dumpFileMetaData(context, uri);
        FileInputStream file = null;
        try {
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor == null)
                throw new IOException(); // no descriptor, leave the attachment empty
            file = new ContentFileStream(descriptor.getFileDescriptor());
            ((ContentFileStream)file).descriptor = descriptor;
        } catch (Exception ignored) {
        }

        // The file stays null when the descriptor could not be opened, because that exception was
        // swallowed; the attachment then keeps only its name.
        if (file == null)
            return;
        try {
        // For files over the size cap, readData throws OutOfMemoryError. That is an Error and not
        // an IOException, so this catch does not stop it and it reaches the caller.
        readData(file);
        file.close();
        } catch (IOException e) {
            Journal.add("Mail","Error closing file descriptor");
        }
    }

    private void dumpFileMetaData(Context context, Uri uri) {
        Cursor cursor = null;

        if (context == null || uri == null)
            return;

        // Non-content schemes, such as file, take the name from the last segment of the Uri string
        // instead of querying the resolver.
        if (!"content".equals(uri.getScheme())) {
            _mPath = getDisplayName(uri.toString());
            return;
        }

        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // get the display name of the file
                _mPath = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Cuts everything up to the last backslash, then everything up to the last slash. For example,
     * "a\b/c.txt" gives "c.txt", and a string with neither separator comes back unchanged.
     */
    private String getDisplayName(String source) {
        int pos = source.lastIndexOf('\\');
        if (pos >= 0) {
            source = source.substring(pos+1);
        }
        pos = source.lastIndexOf('/');
        if (pos < 0)
            return source;
        return source.substring(pos+1);
    }

    public MailAttachment(byte[] raw, String path) {
        _mRaw = null;
        _mPath = null;
        _mPreview = null;

        setData(raw);
        _mPath = path;
    }

    public Bitmap getBitmap() {
        return _mPreview;
    }

    public String getPath() {
        if (_mPath == null)
            return "";
        return _mPath;
    }

    public String getShortName() {
        return getDisplayName(getPath());
    }

    public long getSize() {
        if (_mRaw == null)
            return 0;
        return _mRaw.length;
    }

    public InputStream getStream() {
        return new ByteArrayInputStream(_mRaw);
    }

    private void readData(FileInputStream file) throws IOException, OutOfMemoryError {
        // The size is taken from the channel, so the whole file goes into an exactly sized array
        // with a single read. A short read only logs an error, and no data is stored.
        long length = file.getChannel().size();
        if (length > MAX_FILE_SIZE)
            throw new OutOfMemoryError();

        byte[] data = new byte[(int)length];
        int read = file.read(data);
        if (read != data.length)
            ErrorLogger.logError("error while reading file");
        else
            setData(data);
    }

    private void setData(byte[] raw) {
        _mRaw = raw;
        // The scale factor is capped at 1, so small images are never enlarged. For example, with
        // maxpx 320 and a 640x480 image: rw=0.5, rh≈0.667, r=0.5, giving a 320x240 preview.
        float maxpx = DisplayUtils2.dpToPxCached(MAX_PREVIEW_SIZE);
        _mPreview = BitmapFactory.decodeStream(getStream());
        // Bytes that do not decode as an image leave no preview, and the raw data stays set.
        if (_mPreview == null)
            return;
        float rw, rh, r;
        rw = maxpx / _mPreview.getWidth();
        rh = maxpx / _mPreview.getHeight();
        r = Math.min(1, rw);
        r = Math.min(r, rh);
        int width  = (int)(_mPreview.getWidth() * r);
        int height = (int)(_mPreview.getHeight() * r);
        _mPreview = Bitmap.createScaledBitmap(_mPreview, width, height, true);
    }
}
