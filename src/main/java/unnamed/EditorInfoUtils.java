/*
 * Two helpers: one picks a list element by runtime class, the other stores surrounding text and
 * selection bounds in an EditorInfo's extras under EditorInfoCompat keys.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public abstract class EditorInfoUtils {
    private static final String KEY_CONTENT_SELECTION_HEAD = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD";

    private static final String KEY_CONTENT_SELECTION_END = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END";

    private static final String KEY_CONTENT_SURROUNDING_TEXT =
            "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT";

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Scans the whole list without stopping, so when several elements are instances of clazz the
     * last one wins; a null list or no match gives null.
     */
    public static Object findInstance(Class<?> clazz, List<?> list) {
        Object ret = null;
        if (list != null) {
            for (Object t: list) {
                if (clazz.isInstance(t)) {
                    ret = t;
                }
            }
        }
        return ret;
    }

    public static void setSurroundingText(
            EditorInfo editorInfo, CharSequence surroundingText,
            int selectionStart, int selectionEnd) {
        // A fresh EditorInfo may have no extras, so a bundle is created before the puts below.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }

        SpannableStringBuilder truncatedText;

        // The text is copied into a SpannableStringBuilder; null text is stored as a null entry
        // under the same key.
        if (surroundingText != null) {
            truncatedText = new SpannableStringBuilder(surroundingText);
        } else {
            truncatedText = null;
        }

        editorInfo.extras.putCharSequence(KEY_CONTENT_SURROUNDING_TEXT, truncatedText);
        editorInfo.extras.putInt(KEY_CONTENT_SELECTION_HEAD, selectionStart);
        editorInfo.extras.putInt(KEY_CONTENT_SELECTION_END, selectionEnd);
    }


}
