/*
 * A dismiss listener that cancels the picker controller's coroutine scope, ending every coroutine
 * running in it when the popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * When the stops picker closes, however it closes, its refresh work stops with it.
 */
public final class PickerDismissListener implements PopupWindow.OnDismissListener {
    public final StepperPopupController controller;
    public final byte kind;

    public PickerDismissListener(StepperPopupController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
        // A cancelled scope takes no new work, so nothing can be launched on it after the dismiss.
        CoroutineScopeKt.cancel(controller.scope, null);
    }
}
