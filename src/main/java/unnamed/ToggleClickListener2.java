/*
 * Click listener that passes its fixed toggleState to the owner's callback fragment through
 * handleResult, with null as the first argument.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener2 implements View.OnClickListener {
    public final boolean toggleState;
    public final TradeViewModel owner;

    public ToggleClickListener2(TradeViewModel owner, boolean toggleState) {
        this.owner = owner;
        this.toggleState = toggleState;
    }

    @Override
    public final void onClick(View view) {
        TradeFragmentCallback callback = owner.callback;
        // A click while owner.callback is null does nothing.
        if (callback != null) {
            callback.fragment.handleResult(null, toggleState);
        }
    }
}
