/*
 * Handles the buttons of a price picker popup, with the action fixed per instance: 0 confirms, 1
 * cancels, 2 steps down, and anything else steps up. Confirm and cancel both dismiss the popup.
 * Stepping changes the controller's current value and refreshes it.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupButtonListener implements View.OnClickListener {
    public final byte action;
    public final PricePickerController controller;

    @Override
    public final void onClick(View view) {
        PricePickerController controller = this.controller;
        switch (this.action) {
            case 0: {
                // The callback receives the value before the popup check, so a missing popup still
                // reports the value and then fails.
                controller.callback.onValueSelected(controller.currentValue);
                PopupWindow popup = controller.popup;
                if (popup == null) {
                    Preconditions4.throwUninitialized("popup");
                    throw null;
                }

                popup.dismiss();
                return;
            }
            case 1: {
                PopupWindow popup = controller.popup;
                if (popup == null) {
                    Preconditions4.throwUninitialized("popup");
                    throw null;
                }

                popup.dismiss();
                return;
            }
            case 2: {
                // The new value is normalized to the controller's digits. A result of exactly 0.0
                // is dropped, so the picker keeps its old value rather than stepping onto zero.
                double value = PriceMath.normalize(controller.digits, controller.currentValue + -controller.step);
                if (value != 0.0) {
                    controller.currentValue = value;
                    controller.refresh();
                }
                return;
            }
            default: {
                double value = PriceMath.normalize(controller.digits, controller.currentValue + controller.step);
                if (value != 0.0) {
                    controller.currentValue = value;
                    controller.refresh();
                }
                return;
            }
        }
    }

    public PopupButtonListener(PricePickerController controller, byte action) {
        this.action = action;
        this.controller = controller;
    }
}
