/*
 * Hands a touch on a hint view to the text input that owns it, with owner cast according to kind:
 * 6 to the common TextInput, 1 to the channels' TextInput, and any other kind throws on the first
 * touch. For both known kinds, a touch that ends (ACTION_UP) moves focus to the input's value edit
 * and asks the input method manager to show the soft keyboard, but only while the input is enabled
 * and has a value edit.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.syronix.common.ui.TextInput;

/**
 * Touch listener of views that hand the touch on; kind picks what owner is and what a touch does.
 */
public final class HintTouchListener implements View.OnTouchListener {
    /**
     * The runtime type of owner must match kind; a mismatched pair fails with ClassCastException
     * on the first touch, not at construction.
     */
    public final Object owner;
    public final byte kind;

    public HintTouchListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 6: {
                // Touching a text input's hint edits its value: the edit takes the focus and the
                // keyboard opens when the touch ends.
                TextInput input = (TextInput) owner;
                if (event.getAction() == MotionEvent.ACTION_UP && input.valueEdit != null && input.isEnabled()) {
                    input.valueEdit.requestFocus();
                    InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.showSoftInput(input.valueEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                // true is returned for every event, not only ACTION_UP, so the hint view's own
                // touch handling and click never run.
                return true;
            }
            case 1: {
                // The same for the channels' text input.
                net.syronix.channels.TextInput input = (net.syronix.channels.TextInput) owner;
                if (event.getAction() == MotionEvent.ACTION_UP && input.valueEdit != null && input.isEnabled()) {
                    input.valueEdit.requestFocus();
                    InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.showSoftInput(input.valueEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                return true;
            }
            default:
                throw new IllegalStateException("No touch action of kind " + kind);
        }
    }
}
