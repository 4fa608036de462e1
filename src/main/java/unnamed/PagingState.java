/*
 * Holds the marker view together with its count and shown state. applyCount sets count, state,
 * text and visibility together, so they agree after each call.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A chat's new-messages marker: how many messages came in below the part of the list in view
 * (ChatScrollObserver). While it shows (state 1) a tap goes to the newest message through
 * menuBinder (MenuBinder kind 3, ClickDispatcher2 kind 5).
 */
public final class PagingState {
    public final TextView view;
    public int count;
    public int state;
    public MenuBinder menuBinder;

    public PagingState(TextView view) {
        this.view = view;
    }

    /** Shows the count on the marker, which shows only while the count is above zero. */
    public final void applyCount(int count) {
        this.count = count;
        // A count of 3 gives state 1 and a shown marker reading 3. A count of 0 or below gives
        // state 0 and hides the marker, though its text is still set.
        this.state = count > 0 ? 1 : 0;
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
