package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

/**
 * Attach-state listener whose job is chosen by kind. Kind 12: when the trade dialog's stops
 * section leaves the window, the stops picker and the info dialog it opened are closed. Kind 13:
 * the same for the volume section's picker and dialog.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object owner;
    public final byte kind;

    public AttachStateListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 12: {
                TradeStopsEditor editor = (TradeStopsEditor) owner;
                StepperPopupController picker = editor.stopsPicker;
                if (picker != null) {
                    dismiss(picker.popup);
                }
                dismiss(editor.valueFormatter);
                break;
            }
            case 13: {
                VolumeInputPanel panel = (VolumeInputPanel) owner;
                VolumePickerDialog picker = panel.callbacks;
                if (picker != null) {
                    dismiss(picker.popup);
                }
                dismiss(panel.dialogHelper);
                break;
            }
            default:
                break;
        }
    }

    private static void dismiss(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private static void dismiss(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
