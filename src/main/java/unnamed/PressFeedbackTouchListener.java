/*
 * Plays a key-press haptic when a touch goes down and leaves the event to the view's own handling.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives haptic feedback when a button is pressed; the touch is not consumed, so clicks and long
 * clicks still reach the button.
 */
public final class PressFeedbackTouchListener implements View.OnTouchListener {
    public final byte kind;

    public PressFeedbackTouchListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the down event triggers it, so one press gives one pulse however long it is held or
        // moved.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return false;
    }
}
