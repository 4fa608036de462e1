/*
 * Sets a TextView's text only when its content differs. TextUtils.equals compares the character
 * contents and handles null, so equal text never triggers a redundant setText.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

public abstract class TextViewUtils2 {

    public static final int NO_FLAGS = 0;

    public static final void setTextIfChanged(
            final TextView view,
            final CharSequence text
    ) {
        final CharSequence current = view.getText();
        if (!TextUtils.equals(current, text)) {
            view.setText(text);
        }
    }
}
