/*
 * Click handler for the stop-loss and take-profit fields of a trade dialog, its action fixed by a
 * mode byte at construction. Modes 0 and 1 move focus to the stop-loss or take-profit field, put
 * the cursor at the end and, when the field is in a window, find the hosting Activity's window and
 * ask its insets controller to show the soft keyboard. Mode 2 and every other mode clear focus
 * from the matching field, seed a level from the current quote when the dialog state has none, and
 * then call the holder's finish with true for stop loss or false for take profit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;

public final class InputFocusClickListener implements View.OnClickListener {
    /**
     * 0 and 1 open stop loss or take profit for typing, 2 commits stop loss, any other value
     * commits take profit.
     */
    public final byte mode;
    public final ControlHolder holder;

    public InputFocusClickListener(ControlHolder baseInputController, byte b) {
        this.mode = b;
        this.holder = baseInputController;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final ControlHolder controlHolder = this.holder;
                EditText editT = (EditText) controlHolder.stopLossEdit;
                editT.requestFocus();
                editT.setSelection(editT.length());
                // A detached field only gets focus and cursor placement; the keyboard needs a
                // window, which the field has only once attached.
                if (editT.isAttachedToWindow()) {
                    editT.requestFocus();
                    Window window = null;
                    Context context = editT.getContext();
                    // Unwraps ContextWrapper layers until an Activity appears; a context that is
                    // not a wrapper ends the search with no window, and then no keyboard is shown.
                    while (true) {
                        if (!(context instanceof ContextWrapper)) {
                            break;
                        }
                        if (context instanceof Activity) {
                            window = ((Activity) context).getWindow();
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (window != null) {
                        SoftwareKeyboardControllerCompat taggedDispatcher = new SoftwareKeyboardControllerCompat(editT);
                        // The window's insets controller picks its implementation by API level
                        // (35, 30, 26 or the base one).
                        int i = Build.VERSION.SDK_INT;
                        // 8 is the soft keyboard (IME) insets type
                        WindowCompat.getInsetsController(window, editT).show(8);
                    }
                    return;
                }
                return;
            case 1:
                ControlHolder controlHolder2 = this.holder;
                EditText takeProfitEdt = (EditText) controlHolder2.takeProfitEdit;
                takeProfitEdt.requestFocus();
                takeProfitEdt.setSelection(takeProfitEdt.length());
                if (takeProfitEdt.isAttachedToWindow()) {
                    takeProfitEdt.requestFocus();
                    Window window2 = null;
                    Context context2 = takeProfitEdt.getContext();
                    while (true) {
                        if (!(context2 instanceof ContextWrapper)) {
                            break;
                        }
                        if (context2 instanceof Activity) {
                            window2 = ((Activity) context2).getWindow();
                            break;
                        }
                        context2 = ((ContextWrapper) context2).getBaseContext();
                    }
                    if (window2 != null) {
                        SoftwareKeyboardControllerCompat dispatcherview3 = new SoftwareKeyboardControllerCompat(takeProfitEdt);
                        int version = Build.VERSION.SDK_INT;
                        WindowCompat.getInsetsController(window2, takeProfitEdt).show(8);
                    }
                    return;
                }
                return;
            case 2:
                final ControlHolder controlHolder3 = this.holder;

                EditText stopLossEdt = (EditText) controlHolder3.stopLossEdit;
                stopLossEdt.clearFocus();
                final TradeDialogState trade = (TradeDialogState) controlHolder3.state;
                // Seeding happens only when priceOrder is exactly 0.0; the quote is ask when the
                // action is a market action and bid otherwise, and a zero quote applies nothing.
                if (trade != null && trade.priceOrder == 0.0d) {
                    double marketPrice = trade.action.isMarket() ? trade.ask : trade.bid;
                    if (marketPrice != 0.0d) {
                        ((TradeController) controlHolder3.controller).applyStopLoss(marketPrice);
                    }
                }
                // finish runs whether or not a level was applied; true selects the stop-loss path.
                controlHolder3.finish(true);
                return;
            default:
                final ControlHolder controlHolder4 = this.holder;
                EditText takeProfitEdt2 = (EditText) controlHolder4.takeProfitEdit;
                takeProfitEdt2.clearFocus();
                final TradeDialogState trade2 = (TradeDialogState) controlHolder4.state;
                // This branch tests priceTrigger, not priceOrder, before seeding take profit with
                // the same ask-or-bid rule.
                if (trade2 != null && trade2.priceTrigger == 0.0d) {
                    final double marketPrice2 = trade2.action.isMarket() ? trade2.ask : trade2.bid;
                    if (marketPrice2 != 0.0d) {
                        ((TradeController) controlHolder4.controller).applyTakeProfit(marketPrice2);
                    }
                }
                controlHolder4.finish(false);
                return;
        }
    }
}
