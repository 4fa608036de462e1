/*
 * One listener type serves several owners. The byte kind picks both the branch and the class that
 * owner is cast to, so an owner that does not match its kind throws ClassCastException on the
 * first callback for that kind. For kinds without a branch, every callback does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Attach-state listener whose job is chosen by kind. Kind 12: when the trade dialog's stops
 * section leaves the window, the stops picker and the info dialog it opened are closed. Kind 13:
 * the same for the volume section's picker and dialog. Kind 8: a folder row's icon animation runs
 * only while the icon is attached (HighlightedViewHolder). Kind 3: a row of the quotes list
 * (SymbolSelectionAdapter) coming into the window asks for a quotes refresh.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener,
        RecyclerView.OnChildAttachStateChangeListener {
    public final Object owner;
    public final byte kind;

    public AttachStateListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (kind == 8) {
            ((HighlightedViewHolder) owner).startIconAnimation();
        }
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        // scheduleUpdate runs for every row that attaches, while the detach callback below ignores
        // rows.
        if (kind == 3) {
            ((SymbolSelectionAdapter) owner).scheduleUpdate();
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 12: {
                // The picker can be null, so it is checked before its popup is read; the dialog's
                // null check happens inside dismiss.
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
            case 8:
                ((HighlightedViewHolder) owner).startIconAnimation();
                break;
            default:
                break;
        }
    }

    private static void dismiss(PopupWindow popup) {
        // Only a popup that exists and is showing gets closed, so a detach after the user already
        // closed it does nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private static void dismiss(AlertDialog dialog) {
        // The same rule applies to dialogs: a null or already hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
