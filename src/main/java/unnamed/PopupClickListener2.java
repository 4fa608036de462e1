/*
 * Handles clicks on the buttons of a stepper popup, with one listener per button whose mode picks
 * the action on a shared StepperPopupController. Mode 0 confirms: a positive value becomes a stop
 * model, which is passed to the callback before the popup is dismissed. Mode 1 only dismisses, and
 * modes 2 and up move the value by the small or normal step.
 */
package unnamed;

import android.view.View;

public final class PopupClickListener2 implements View.OnClickListener {
    public final byte mode;
    public final StepperPopupController owner;

    public PopupClickListener2(StepperPopupController stepperPopupController, byte mode) {
        this.mode = mode;
        this.owner = stepperPopupController;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.mode;
        StepperPopupController stepperPopupController = this.owner;
        switch (b) {
            case 0:
                double d = stepperPopupController.value;
                // A value of zero or less is not confirmed, and the popup stays open.
                if (d <= 0.0d) {
                    return;
                }
                // popupShowing is set to true before the callback runs, even though the popup is
                // dismissed straight after.
                stepperPopupController.popupShowing = true;
                PickerCallback pickerCallback = stepperPopupController.callback;
                StopLossInfo pips;
                // In MONEY mode a stored profit is preferred, slProfit for a buy and tpProfit
                // otherwise, wrapped in PipsStop; when that profit is null, the current value is
                // used instead.
                if (stepperPopupController.valueMode == StopsMode.MONEY) {
                    boolean z = stepperPopupController.isBuy;
                    TradeDialogState tradeDialogState = stepperPopupController.order;
                    Double sl = z ? tradeDialogState.slProfit : tradeDialogState.tpProfit;
                    if (sl != null) {
                        pips = new PipsStop(sl);
                    } else {
                        pips = stepperPopupController.createValueModel(d);
                    }
                } else {
                    pips = stepperPopupController.createValueModel(d);
                }
                // The callback receives the model before the popup is dismissed.
                pickerCallback.onPicked(pips);
                stepperPopupController.popup.dismiss();
                return;
            case 1:
                stepperPopupController.popup.dismiss();
                return;
            case 2:
                stepperPopupController.adjustValue(-stepperPopupController.smallStep);
                return;
            case 3:
                stepperPopupController.adjustValue(stepperPopupController.smallStep);
                return;
            case 4:
                stepperPopupController.adjustValue(-stepperPopupController.normalStep);
                return;
            // Any mode above 4 also steps up by normalStep.
            default:
                stepperPopupController.adjustValue(stepperPopupController.normalStep);
                return;
        }
    }
}
