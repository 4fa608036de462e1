/*
 * A plain AppCompatTextView with the three standard view constructors, so it can be built in code
 * or inflated from XML, with or without a default style attribute.
 */
package net.syronix.channels;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The time label of chat messages: over the list it shows the time of the topmost message, in a
 * message row the spacer before it.
 */
public class ChatTimeSpacer extends AppCompatTextView {
    public ChatTimeSpacer(Context context) {
        super(context);
    }

    public ChatTimeSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTimeSpacer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
