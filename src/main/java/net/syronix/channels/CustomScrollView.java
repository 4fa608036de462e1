/*
 * A ScrollView that, once a start position is set, scrolls to that vertical offset after each
 * layout pass.
 */
package net.syronix.channels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
        /**
         * Null until setStartPosition is called; while null, layout leaves scrolling alone.
         */
        public Integer startPosition;

        public CustomScrollView(Context context, AttributeSet attrs)
        {
                super(context, attrs);
        }

        @Override
        public final void onLayout(boolean changed, int l, int t, int r, int b)
        {
                super.onLayout(changed, l, t, r, b);
                // This runs on every layout, so any later relayout also jumps back to the stored
                // offset.
                if (startPosition != null)
                        scrollTo(0, startPosition);
        }

        public void setStartPosition(int p)
        {
                startPosition = p;
        }

        public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr)
        {
                super(context, attrs, defStyleAttr);
        }
}
