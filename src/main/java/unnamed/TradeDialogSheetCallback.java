/*
 * Relays bottom-sheet slide and state events to a target chosen by kind: 0 is a SheetDialog, 1 a
 * BottomSheetDragHandleView and any other value a TradeDialogBottomSheetBehavior. target is cast
 * on each event, so a kind paired with the wrong target throws ClassCastException.
 */
package unnamed;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import net.syronix.metatrader5.trade.trade_dialog.ui.TradeDialogBottomSheetBehavior;

public final class TradeDialogSheetCallback extends SheetStateCallback {
    public final byte kind;
    public final KeyEvent.Callback target;

    public TradeDialogSheetCallback(KeyEvent.Callback callback, byte b) {
        this.kind = b;
        this.target = callback;
    }

    private void cancel(View view, float f) {
    }

    private void handleSlideDrag(View view, float f) {
    }

    @Override
    public final void onSlide(View view, float f) {
        switch (kind)
        {
            case 0:
            case 1:
                break;
            default: // slide change = background
                TradeDialogBottomSheetBehavior bottomSheetBehavior = (TradeDialogBottomSheetBehavior) this.target;

                // The offset is clamped to 0 to 0.5 and scaled by 100, giving an alpha of 0 to 50
                // over black: f 0.3 gives alpha 30, f 0.8 gives 50, and any negative f gives 0.
                bottomSheetBehavior.scrimView.setBackgroundColor(Color.argb((int) ((!(f <= 0f) ? (!(f >= 0.5f) ? f : 0.5f) : 0f) * 100f), 0, 0, 0));

                SheetValueListener listener = bottomSheetBehavior.slideListener;
                if (listener != null) {
                    listener.onValue(f);
                    break;
                } else break;
        }
    }

    @Override
    public final void onStateChanged(View view, int i) {
        switch (kind) {
            case 0:
                // For kind 0 only state 5 cancels the dialog, and every other state is ignored.
                if (i == 5) {
                    SheetDialog dialog = (SheetDialog) target;
                    dialog.cancel();
                    break;
                }break;
            case 1:
                BottomSheetDragHandleView bottomSheetDragHandleView =(BottomSheetDragHandleView) target;
                bottomSheetDragHandleView.d(i);
                break;
            default:
                TradeDialogBottomSheetBehavior bottomSheetBehavior = (TradeDialogBottomSheetBehavior) target;
                // The state is stored on the behaviour before the optional stateListener is told.
                bottomSheetBehavior.setCurrentState(i);
                SheetValueListener listener = bottomSheetBehavior.stateListener;
                if (listener != null) {
                    listener.onValue(i);
                    break;
                }break;
        }
    }

}
