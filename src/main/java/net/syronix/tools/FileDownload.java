package net.syronix.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.MimeTypeResolver;

/**
 * A chat attachment's file on the device, as shared with other apps.
 */
public final class FileDownload {
    private final File file;
    private final String mimeType;

    public FileDownload(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    /** The type given with the attachment, else the one its file name tells. */
    public String getMimeType() {
        return mimeType != null ? mimeType : MimeTypeResolver.resolve(file);
    }

    public boolean isDownloaded() {
        return file != null && file.isFile();
    }

    /** A content uri other apps may read the file through; null when it can't be shared. */
    public Uri getShareUri(Context context) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        } catch (IllegalArgumentException e) {
            Journal.add("Chat", "Can't share file " + file.getName());
            return null;
        }
    }

    /** Opens the file in an app that shows its type. */
    public void open(Activity activity) {
        Uri uri = activity == null ? null : getShareUri(activity);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Journal.add("Chat", "No app to open " + file.getName());
        }
    }
}
