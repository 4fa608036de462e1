/*
 * Keeps an EditText in step with the controller's dialog state: update copies the state's comment
 * into the input, and the focus listener set in the constructor writes it back.
 */
package unnamed;

import android.widget.EditText;

/**
 * The trade dialog's comment input. Text typed into it is pending until the input loses focus;
 * then FocusChangeHandler2 (its default type) stores it, cut to 30 characters, in the dialog state,
 * clears pending and calls update(true).
 */
public final class TradeActionHandler {
    public final TradeController controller;
    public final EditText input;
    public boolean pending;

    public TradeActionHandler(TradeController controller, EditText input) {
        this.controller = controller;
        this.input = input;
        input.setOnFocusChangeListener(new FocusChangeHandler2(this, (byte) 2));
    }

    /** Shows the state's comment in the input; without force, text still pending is kept. */
    public final void update(boolean force) {
        if (pending && !force) {
            return;
        }
        // The comment must be non-null, because contentEquals is called on it.
        String comment = ((TradeDialogState) controller.state.getValue()).comment;
        // setText runs only when the text differs, so an equal comment keeps the cursor where it
        // is and does not fire text watchers again.
        if (!comment.contentEquals(input.getText())) {
            input.setText(comment);
        }
    }
}
