/*
 * Drives a GraphicCounter by reposting itself on the counter's own handler. It advances the count
 * and redraws on every run until END is reached, then notifies the counter's time callback once.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.ui.widgets.GraphicCounter;

/**
 * Counts a GraphicCounter down: from its construction one count every 20 ms (50 a second, as the
 * counter's digit reads them), drawn again each time; at 500 counts (10 seconds, the digit 0) the
 * counter's time callback is told and the ticking stops.
 */
public final class CounterTicker implements Runnable {
    public static final long STEP = 20;
    public static final int END = 500;
    public final GraphicCounter counter;

    public CounterTicker(GraphicCounter counter) {
        this.counter = counter;
        // Posting from the constructor starts the ticking as soon as the ticker exists.
        counter.postDelayed(this, STEP);
    }

    @Override
    public final void run() {
        counter.m_count++;
        counter.invalidate();
        // The ticker reposts only while the count is below END. With END at 500, the 500th run is
        // the last and does not post again.
        if (counter.m_count < END) {
            counter.postDelayed(this, STEP);
            return;
        }
        // When m_timeCallback or its target is null, the countdown ends without notifying anyone.
        View.OnClickListener callback = counter.m_timeCallback == null ? null : (View.OnClickListener) counter.m_timeCallback.get();
        if (callback != null)
            callback.onClick(counter);
    }
}
