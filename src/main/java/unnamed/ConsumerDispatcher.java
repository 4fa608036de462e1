/*
 * Applies a received Typeface to one stored widget. The byte mode decides which AppCompat type the
 * target is cast to: 0 for button, 1 for edit text, 2 for text view. Any other mode ignores the
 * value. A mode that does not match the target's real type throws ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Map;
import java.util.Set;

public final class ConsumerDispatcher implements ValueConsumer {
    public final byte mode;
    public final Object target;

    public ConsumerDispatcher(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.mode;
        Object obj2 = this.target;
        switch (b) {
            case 0:
                ((AppCompatButton) obj2).setTypeface((Typeface) obj);
                return;
            case 1:
                ((AppCompatEditText) obj2).setTypeface((Typeface) obj);
                return;
            case 2:
                ((AppCompatTextView) obj2).setTypeface((Typeface) obj);
                return;
        }
    }
}
