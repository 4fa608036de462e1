/*
 * Queries a content provider for one column of a document's metadata and returns it as a string,
 * or null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the metadata a content provider keeps for a picked document.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /**
     * The value of one column (such as "mime_type" or "_display_name") of the first row the
     * provider returns for the uri, or null when there is no context, uri, row or column.
     */
    public static String queryColumn(Context context, Uri uri, String column) {
        if (context == null || uri == null) {
            return null;
        }
        // try-with-resources closes the cursor on every path, including the early returns, and a
        // null cursor is allowed because Java skips closing null resources.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndex gives -1 when the provider's row lacks the column, which is then
            // treated like a null value.
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        }
    }
}
