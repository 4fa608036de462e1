/*
 * Sets the content MIME types on an EditorInfo, storing the given array itself rather than a copy.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorMimeTypes {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
