package net.syronix.metatrader5.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class ActionSheetHeaderLayout extends FrameLayout {

    public ActionSheetHeaderLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY is honoured. A spec of 0 means UNSPECIFIED, so an AT_MOST limit is dropped
        // and the header takes its full content height.
        int specMode = MeasureSpec.getMode(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be,
            //  so use that for measure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Otherwise measure with an unspecified height
            super.onMeasure(widthMeasureSpec, 0);
        }
    }

}
