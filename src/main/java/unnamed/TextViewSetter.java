package unnamed;

import android.widget.TextView;

public final class TextViewSetter implements ActionKey {

    public final byte mode;
    public final TextView textView;

    public TextViewSetter(TextView textView, byte mode) {
        this.mode = mode;
        this.textView = textView;
    }

    /**
     * Both modes set the text identically; a non-String value throws ClassCastException at the
     * cast.
     */
    @Override
    public final Object emit(Object name, zy0 continuation) {
        byte mode = this.mode;
        qz4 unit = qz4.a;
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
