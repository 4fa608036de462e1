/*
 * Flow collector that shows each emitted value in one TextView; both mode values take the same
 * path.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.widget.TextView;
import kotlinx.coroutines.flow.FlowCollector;

public final class TextViewSetter implements FlowCollector {

    public final byte mode;
    public final TextView textView;

    public TextViewSetter(TextView textView, byte mode) {
        this.mode = mode;
        this.textView = textView;
    }

    /**
     * The value is cast to String, so a value of any other type throws ClassCastException. setText
     * runs on the caller's thread, and Unit is returned without suspending.
     */
    @Override
    public final Object emit(Object name, Continuation continuation) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        TextView textView = this.textView;
        switch (mode) {
            case 0:
                textView.setText((String) name);
                return unit;
            default:
                textView.setText((String) name);
                return unit;
        }
    }
}
