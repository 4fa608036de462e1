package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets a text view's text only when it differs, so an unchanged quote causes no new layout pass.
 */
public abstract class TextSetter {
    public static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
