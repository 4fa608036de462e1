package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeDelegate extends TextSizeHandler {
    public final AppCompatTextView textView;

    public TextSizeDelegate(AppCompatTextView view) {
        textView = view;
        super(view);
    }

    @Override
    public final void setTextSize(int i, float f) {
        // Unit and size are passed unchanged to the wrapped view.
        AppCompatTextView.g(this.textView, i, f);
    }
}
