/*
 * Null-tolerant setters for chat text views: plain text, text with visibility, and a trailing
 * drawable.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small helpers for the chat screens' text views; a null view is ignored.
 */
public final class TextViewHelper {
    private TextViewHelper() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Shows the text, or hides the view when the text is empty. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            // Only null or "" hides the view; a text of spaces counts as non-empty and stays
            // visible.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** Puts the drawable after the text; null removes it. */
    public static void setDrawable(TextView view, Integer drawableRes) {
        if (view != null) {
            // A resource ID of 0 clears that side; the end side follows layout direction, so in
            // right-to-left layouts the drawable sits on the left.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes == null ? 0 : drawableRes, 0);
        }
    }
}
