/*
 * Opens the uri through the content resolver and decodes the stream with the options the caller
 * passes in.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image the user picked, given by its content or file uri.
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** With inJustDecodeBounds set only the options' size fields are filled and null is returned. */
    public static Bitmap decode(Uri uri, ContextWrapper context, BitmapFactory.Options options) throws IOException {
        // try-with-resources closes the stream even when decoding throws; a resolver that returns
        // no stream gives a null bitmap instead of an exception.
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return input == null ? null : BitmapFactory.decodeStream(input, null, options);
        }
    }
}
