/*
 * Reacts to an action sheet being dismissed, for one of three fragment kinds chosen by the kind
 * byte. Each branch compares the fragment's current sheet field with the dismissed dialog by
 * identity before clearing it. That way, a dismiss from a sheet that has already been replaced
 * leaves the newer sheet in place. Kind 1 and the default branch cast owner to SelectedFragment or
 * TradeFragment, and payload to DismissCallback or Action, so a mismatched pairing throws
 * ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import java.lang.ref.Reference;

import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;

public final class DismissListener2 implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final ToolbarFragment owner;
    public final ActionSheetDialog2 listener;
    public final Object payload;

    public DismissListener2(ToolbarFragment toolbarFragment, ActionSheetDialog2 actionSheetDialog2, Object payload, byte kind) {
        this.kind = kind;
        this.owner = toolbarFragment;
        this.listener = actionSheetDialog2;
        this.payload = payload;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        byte kind = this.kind;
        Object payload = this.payload;
        ActionSheetDialog2 actionSheetDialog2 = this.listener;
        ToolbarFragment toolbarFragment = this.owner;
        switch (kind) {
            case 0:
                DismissCallback dismissCallback = (DismissCallback) payload;
                if (toolbarFragment.popupMenu == actionSheetDialog2) {
                    toolbarFragment.popupMenu = null;
                }
                // Unlike the other branches, this callback runs even when popupMenu already points
                // at another dialog.
                dismissCallback.run();
                return;
            case 1:
                SelectedFragment selectedFragment = (SelectedFragment) toolbarFragment;
                DismissCallback selectedCallback = (DismissCallback) payload;
                if (selectedFragment.actionSheet == actionSheetDialog2) {
                    selectedFragment.actionSheet = null;
                    selectedFragment.actionSheetData = null;
                    selectedFragment.sheetState.clear();
                    Reference reference = selectedFragment.focusViewRef;
                    // The view is read out before the reference is cleared, so it can still be
                    // refocused after the callback runs.
                    View view = reference != null ? (View) reference.get() : null;
                    selectedFragment.focusViewRef = null;
                    selectedCallback.run();
                    // Gives focus back to the view remembered before the sheet was shown
                    if (selectedFragment.isResumed() && view != null && view.isAttachedToWindow()) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            default:
                TradeFragment tradeFragment = (TradeFragment) toolbarFragment;
                Action action = (Action) payload;
                // When another sheet has already replaced this one, the action is skipped
                // entirely.
                if (tradeFragment.actionSheet == actionSheetDialog2) {
                    tradeFragment.actionSheet = null;
                    action.invoke();
                    return;
                }
                return;
        }
    }
}
