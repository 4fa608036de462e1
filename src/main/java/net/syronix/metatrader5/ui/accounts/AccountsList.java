/*
 * A list view that forwards each scroll change, after the base class handles it, to one listener
 * held only weakly, so that listener can still be garbage collected.
 */
package net.syronix.metatrader5.ui.accounts;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

import net.syronix.ui.MQListView;

public class AccountsList extends MQListView {
    interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    /**
     * Null until a listener is set, and each set replaces the previous one.
     */
    private WeakReference<OnScrollChangedListener> scrollListener = null;

    public AccountsList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountsList(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        final OnScrollChangedListener listener;
        if (scrollListener == null) {
            listener = null;
        } else {
            // Returns null once the listener has been collected, so the scroll is then not
            // forwarded.
            listener = scrollListener.get();
        }
        if (listener != null) {
            listener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Passing null stores an empty reference, which stops forwarding.
        scrollListener = new WeakReference<>(listener);
    }
}
