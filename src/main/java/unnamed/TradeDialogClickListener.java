/*
 * Handles clicks on the stop-loss and take-profit controls of a trade dialog, with the type byte
 * choosing the action on the owning TradeStopsEditor. Types 0 and 1 open the editor's stops
 * picker, 2 and 3 show an info dialog, 4 and 6 focus an input and open the keyboard, and 7 and 8
 * ask the controller to adjust a level. Type 5 and every other value work on the dialog state held
 * in a MutableStateFlow inside the controller's NewOrderUseCase, replace it through compareAndSet
 * loops and then schedule validation. Each state change passes the value read in that loop pass to
 * TradeDialogState.copy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlinx.coroutines.flow.MutableStateFlow;

import net.syronix.metatrader5.R;

public final class TradeDialogClickListener implements View.OnClickListener {
    /**
     * Selects which action onClick runs; it is fixed at construction.
     */
    public final byte type;
    public final TradeStopsEditor owner;


    public TradeDialogClickListener(TradeStopsEditor tradeStopsEditor, byte b) {
        this.type = b;
        this.owner = tradeStopsEditor;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        // Both level kinds are fetched up front because several cases pass them to the picker, the
        // controller or the level lookup.
        OrderLevelType orderLevelType = OrderLevelType.STOP_LOSS;
        OrderLevelType orderLevelType2 = OrderLevelType.TAKE_PROFIT;
        TradeStopsEditor tradeStopsEditor = this.owner;
        switch (b) {
            case 0:
                // Focus leaves the stop-loss field before the picker opens next to its button;
                // case 1 does the same for take profit.
                tradeStopsEditor.slInput.clearFocus();
                tradeStopsEditor.showStopsPicker(orderLevelType, tradeStopsEditor.slPickerButton);
                return;
            case 1:
                tradeStopsEditor.tpInput.clearFocus();
                tradeStopsEditor.showStopsPicker(orderLevelType2, tradeStopsEditor.tpPickerButton);
                return;
            case 2:
                // Cases 2 and 3 show the same profit info dialog, whose single OK button only
                // dismisses it.
                Context context = tradeStopsEditor.rootView.getContext();
                MaterialAlertDialogBuilder messageDialogBuilder = new MaterialAlertDialogBuilder(context);
                messageDialogBuilder.setMessage(R.string.trade_dialog_stops_profit_info);
                messageDialogBuilder.setPositiveButton(android.R.string.ok, null);
                // The shown dialog is kept on the editor in its valueFormatter field.
                tradeStopsEditor.valueFormatter = messageDialogBuilder.show();
                return;
            case 3:
                Context context2 = tradeStopsEditor.rootView.getContext();
                MaterialAlertDialogBuilder messageDialogBuilder2 = new MaterialAlertDialogBuilder(context2);
                messageDialogBuilder2.setMessage(R.string.trade_dialog_stops_profit_info);
                messageDialogBuilder2.setPositiveButton(android.R.string.ok, null);
                tradeStopsEditor.valueFormatter = messageDialogBuilder2.show();
                return;
            case 4:
                // Moves focus to the stop-loss field with the cursor after its last character;
                // case 6 repeats this for take profit.
                EditText editText = tradeStopsEditor.slInput;
                editText.requestFocus();
                editText.setSelection(editText.length());
                // A detached field gets focus and cursor placement but no keyboard.
                if (editText.isAttachedToWindow()) {
                    editText.requestFocus();
                    Context context3 = editText.getContext();
                    // Unwraps ContextWrapper layers until an Activity is found; a chain that ends
                    // without one yields no window, and the keyboard step is skipped.
                    while ((context3 instanceof ContextWrapper) && !(context3 instanceof Activity)) {
                        context3 = ((ContextWrapper) context3).getBaseContext();
                    }
                    Activity activity = context3 instanceof Activity ? (Activity) context3 : null;
                    Window window = activity != null ? activity.getWindow() : null;
                    if (window == null) {
                        return;
                    }
                    // Opens the keyboard for the field.
                    new WindowInsetsControllerCompat(window, editText).show(WindowInsetsCompat.Type.ime());
                    return;
                }
                return;
            case 5: {
                // Case 5 works on the dialog state held in the use case's MutableStateFlow, read
                // here once as a snapshot.
                TradeController tradeController = tradeStopsEditor.listener;
                NewOrderUseCase priceCalculator = tradeController.priceCalculator;
                MutableStateFlow stateFlowHolder = (MutableStateFlow) priceCalculator.target;
                TradeDialogState tradeDialogState = (TradeDialogState) stateFlowHolder.getValue();
                // Levels are filled in only when both stops are currently zero; otherwise the
                // state is left alone and only the controller refresh below runs.
                if (tradeDialogState.stopLoss.isZero() && tradeDialogState.takeProfit.isZero()) {
                    Object value;
                    // Retry until the state update is applied atomically.
                    while (!stateFlowHolder.compareAndSet(value = stateFlowHolder.getValue(),
                            TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                            null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                            0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null,
                            null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false,
                            null, false, false, false, false, false, -1, -1, 61))) {
                    }
                    // The configured stops mode is applied first, so the levels below are built in it.
                    priceCalculator.applyDefaultStopsMode();
                    // The allowed flags come from the snapshot read before the updates above, and
                    // a level is looked up only for a side that allows it.
                    StopLossInfo stopLoss = tradeDialogState.allowedSL ? priceCalculator.findLevel(orderLevelType) : null;
                    StopLossInfo takeProfit = tradeDialogState.allowedTP ? priceCalculator.findLevel(orderLevelType2) : null;
                    // When neither level is found, the pips ratio and the stop fields stay
                    // untouched.
                    if (stopLoss != null || takeProfit != null) {
                        priceCalculator.updatePipsRatio();
                        Object value2;
                        // Writes the found levels into the state, with a zero PriceValue for a
                        // side that was not found; like every loop here, it rereads the current
                        // value after a failed compareAndSet.
                        while (!stateFlowHolder.compareAndSet(value2 = stateFlowHolder.getValue(),
                                TradeDialogState.copy((TradeDialogState) value2, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                                0.0, 0.0, stopLoss == null ? new PriceValue(0.0) : stopLoss, takeProfit == null ? new PriceValue(0.0) : takeProfit, null,
                                null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null,
                                null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false,
                                false, false, false, -1, -13, 63))) {
                        }
                    }
                }
                // The controller then refreshes levels, flushes the update and schedules
                // validation, whether or not the state changed.
                tradeController.updateLevels();
                tradeController.flushLevelUpdate();
                tradeController.scheduleValidation(false);
                return;
            }
            case 6:
                EditText editText2 = tradeStopsEditor.tpInput;
                editText2.requestFocus();
                editText2.setSelection(editText2.length());
                if (editText2.isAttachedToWindow()) {
                    editText2.requestFocus();
                    Context context4 = editText2.getContext();
                    while ((context4 instanceof ContextWrapper) && !(context4 instanceof Activity)) {
                        context4 = ((ContextWrapper) context4).getBaseContext();
                    }
                    Activity activity2 = context4 instanceof Activity ? (Activity) context4 : null;
                    Window window2 = activity2 != null ? activity2.getWindow() : null;
                    if (window2 == null) {
                        return;
                    }
                    // Opens the keyboard for the field.
                    new WindowInsetsControllerCompat(window2, editText2).show(WindowInsetsCompat.Type.ime());
                    return;
                }
                return;
            case 7:
                // Ignored while a change is pending, when there is no order, or when the order
                // does not allow a stop loss; case 8 checks take profit the same way.
                if (tradeStopsEditor.hasPendingChange || tradeStopsEditor.order == null || !tradeStopsEditor.order.allowedSL) {
                    return;
                }
                tradeStopsEditor.listener.adjustLevel(orderLevelType, false);
                return;
            case 8:
                if (tradeStopsEditor.hasPendingChange || tradeStopsEditor.order == null || !tradeStopsEditor.order.allowedTP) {
                    return;
                }
                tradeStopsEditor.listener.adjustLevel(orderLevelType2, false);
                return;
            default: {
                // The default case covers type 9 and any other value and works on the same state
                // flow as case 5.
                TradeController tradeController2 = tradeStopsEditor.listener;
                NewOrderUseCase newOrderUseCase = tradeController2.priceCalculator;
                MutableStateFlow stateFlowHolder2 = (MutableStateFlow) newOrderUseCase.target;
                TradeDialogState tradeDialogState2 = (TradeDialogState) stateFlowHolder2.getValue();
                // An existing pips ratio leads to a state copy that carries no computed ratio;
                // otherwise a ratio is derived from the stops below.
                if (tradeDialogState2.pipsRatio != null) {
                    Object value;
                    while (!stateFlowHolder2.compareAndSet(value = stateFlowHolder2.getValue(),
                            TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                            null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                            0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null,
                            null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false,
                            null, false, false, false, false, false, -1, -33, 63))) {
                    }
                } else {
                    // Only AbsoluteStop stops count here; any other kind, or none, gives 0 points.
                    StopLossInfo stopLossInfo = tradeDialogState2.stopLoss;
                    AbsoluteStop stopLossStop = stopLossInfo instanceof AbsoluteStop ? (AbsoluteStop) stopLossInfo : null;
                    int i3 = stopLossStop != null ? stopLossStop.points : 0;
                    StopLossInfo stopLossInfo2 = tradeDialogState2.takeProfit;
                    AbsoluteStop takeProfitStop = null;
                    if (stopLossInfo2 instanceof AbsoluteStop) {
                        takeProfitStop = (AbsoluteStop) stopLossInfo2;
                    }
                    int i4 = takeProfitStop != null ? takeProfitStop.points : 0;
                    // A ratio is stored only when both sides have positive points, as take-profit
                    // points over stop-loss points: 50 and 150 points give 3.0.
                    if (i3 > 0 && i4 > 0) {
                        Object value;
                        while (!stateFlowHolder2.compareAndSet(value = stateFlowHolder2.getValue(),
                                TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                                0.0, 0.0, null, null, null, i3 > 0 ? (double) i4 / i3 : 1.0, 0, 0, false, false,
                                0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null,
                                0, null, null, null, null, false, null, false, false, false, false, false, -1, -33,
                                63))) {
                        }
                    }
                }
                // Validation is scheduled whichever branch ran.
                tradeController2.scheduleValidation(false);
                return;
            }
        }
    }
}
