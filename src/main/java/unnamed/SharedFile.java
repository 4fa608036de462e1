/*
 * Holds a uri and a MIME type, both set once in the constructor.
 */
package unnamed;

import android.net.Uri;

/**
 * A file handed to a share intent: its content uri and its MIME type.
 */
public final class SharedFile {
    public final Uri uri;
    public final String mimeType;

    public SharedFile(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
