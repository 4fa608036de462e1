package net.syronix.metatrader5.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Replacement class for Button which uses Roboto fonts explicitly.
 * Allows to specify Roboto typeface style with android:textStyle attribute.
 */
public class RobotoButton extends Button {

    public RobotoButton(Context context) {
        super(context);
    }

    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The style picks a Roboto face, which is set without the style, so no synthetic bold or
     * italic is added. If there is no Roboto face for that style, the given typeface and style are
     * used unchanged.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface robotoTypeface = RobotoTypefaces.getTypeface(style, getContext());
        if (robotoTypeface != null) {
            super.setTypeface(robotoTypeface);
        } else {
            super.setTypeface(tf, style);
        }
    }
}
