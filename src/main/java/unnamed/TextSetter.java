package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import net.syronix.common.ui.TextInput;

/**
 * Sets a text view's text only when it differs, so an unchanged quote causes no new layout pass.
 * An instance is a deferred step posted to a view's queue; kind picks what owner and value are
 * and what runs.
 */
public final class TextSetter implements Runnable {
    public final Object owner;
    public final Object value;
    public final byte kind;

    public TextSetter(Object owner, Object value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // A text input's posted value goes into its edit.
                TextInput input = (TextInput) owner;
                if (input.valueEdit != null) {
                    input.valueEdit.setText((CharSequence) value);
                }
                return;
            }
            default:
                throw new IllegalStateException("No posted step of kind " + kind);
        }
    }
}
