/*
 * Registered on the header's view, it keeps the header's scope field in step with attachment, so
 * work launched in that scope stops when the view leaves the window.
 */
package unnamed;

import android.view.View;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Gives the trade dialog header a coroutine scope while its view is attached: a new one on the
 * main thread at each attach, cancelled at detach together with the header's open dialogs.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final TradeDialogHeaderView header;
    public final byte kind;

    public ViewAttachListener(TradeDialogHeaderView header, byte kind) {
        this.header = header;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // A new scope each time, since a cancelled scope cannot run new work after a reattach.
        header.coroutineScope = CoroutineScopeKt.MainScope();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        TradeDialogHeaderView header = this.header;
        if (header.coroutineScope != null) {
            CoroutineScopeKt.cancel(header.coroutineScope, null);
            // Clearing the field marks the scope as gone until the next attach.
            header.coroutineScope = null;
        }
        // Each of the three popups is dismissed only if it was created.
        if (header.dialog != null) {
            header.dialog.dismiss();
        }
        if (header.confirmDialog != null) {
            header.confirmDialog.dismiss();
        }
        if (header.symbolPopup != null) {
            header.symbolPopup.dismiss();
        }
    }
}
