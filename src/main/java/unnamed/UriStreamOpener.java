/*
 * Opens a readable stream for a content Uri through the context's content resolver.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the content behind a Uri for reading.
 */
public final class UriStreamOpener {
    private UriStreamOpener() {
    }

    /**
     * The stream of the Uri's content, or null when the provider gives none.
     */
    public static InputStream open(Context context, Uri uri) throws FileNotFoundException {
        // The platform throws FileNotFoundException when the Uri cannot be opened; the caller owns
        // the returned stream and must close it.
        return context.getContentResolver().openInputStream(uri);
    }
}
