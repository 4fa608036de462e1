/*
 * Handles text size changes for one AppCompatTextView by passing the unit and size, with that
 * view, to the static AppCompatTextView.g.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeDelegate extends TextSizeHandler {
    public final AppCompatTextView textView;

    public TextSizeDelegate(AppCompatTextView view) {
        super(view);
        textView = view;
    }

    @Override
    public final void setTextSize(int i, float f) {
        AppCompatTextView.g(this.textView, i, f);
    }
}
