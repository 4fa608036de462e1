/*
 * Links two price inputs with a TradeController in both directions. A coroutine that collects the
 * dialog state flow writes prices into the inputs through bindInput, and a text watcher on each
 * input sends typed prices back. The updating flag, shared by both paths, keeps text written from
 * state from being echoed back to the controller as user input. The inputs only follow the state
 * after bind has been called.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import net.syronix.metatrader5.R;

/**
 * The trade dialog's price section: the order price of a pending order and the trigger price of a
 * stop-limit one. TradeDialogBinder (mode 2) writes each state into it; what the user types goes
 * to the controller, which keeps the price in the dialog state.
 */
public final class PriceBlock {
    public final View rootContainer;
    public final View priceContainer;
    public final View triggerContainer;
    public final EditText priceInput;
    public final EditText triggerInput;
    public final TradeController controller;
    public TradeDialogState state;
    /** True while TradeDialogBinder writes a state into the inputs, so their watchers stay quiet. */
    public boolean updating;

    public PriceBlock(View root, TradeController controller) {
        this.rootContainer = root;
        this.controller = controller;
        this.priceContainer = root.findViewById(R.id.price_row);
        this.priceInput = root.findViewById(R.id.price_edit);
        this.triggerContainer = root.findViewById(R.id.trigger_price_row);
        this.triggerInput = root.findViewById(R.id.trigger_price);
        // Each input gets its own watcher; the boolean decides which controller setter a typed
        // value reaches.
        priceInput.addTextChangedListener(new PriceWatcher(false));
        triggerInput.addTextChangedListener(new PriceWatcher(true));
    }

    /**
     * Shows a price in its input unless the user is typing in it; 0 shows as empty text. An error
     * price is drawn in red.
     */
    public void bindInput(EditText input, double value, int digits, boolean error) {
        // The colour is applied before the focus check, so an error still shows on the field the
        // user is editing.
        input.setTextColor(input.getContext().getColor(error ? R.color.red_2 : R.color.text_normal));
        if (input.hasFocus()) {
            return;
        }
        String text = value == 0.0 ? "" : FormatUtils.formatFixedTrimmed(value, digits, 0);
        // Comparing first skips setText when the text is already right; setText would fire the
        // watcher again and reset the cursor.
        if (!text.equals(input.getText().toString())) {
            input.setText(text);
        }
    }

    /**
     * Shows every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // The job is returned so the caller can stop collection early; cancelling the scope stops
        // it too.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect(new TradeDialogBinder(this, (byte) 2), continuation));
    }

    /**
     * Hands a typed price to the controller: the order price goes through applyStopLoss and the
     * trigger price through applyTakeProfit, the controller's setters of those two slots. Empty,
     * unparseable or non-positive text is ignored.
     */
    private final class PriceWatcher implements TextWatcher {
        private final boolean trigger;

        PriceWatcher(boolean trigger) {
            this.trigger = trigger;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text written while a state is being applied is skipped, so it never reaches the
            // controller as if the user had typed it.
            if (updating) {
                return;
            }
            Double price = StringsKt.toDoubleOrNull(editable.toString());
            // Zero and negatives are dropped too, so clearing the field or typing "0" never sends
            // 0 to the controller.
            if (price == null || price <= 0.0) {
                return;
            }
            if (trigger) {
                controller.applyTakeProfit(price);
            } else {
                controller.applyStopLoss(price);
            }
        }
    }
}
