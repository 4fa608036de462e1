/*
 * A global layout listener that waits until the trade dialog's bottom sheet view has a nonzero
 * size. It then applies the initial layout, calls S(4) on the sheet behavior, detaches itself, and
 * attaches layout change listeners to the collapsed and half-expanded layouts.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import net.syronix.metatrader5.trade.dialog.ui.TradeDialogBottomSheetBehavior;

public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TradeDialogBottomSheetBehavior behavior;

    public SheetLayoutListener(TradeDialogBottomSheetBehavior tradeDialogBottomSheetBehavior) {
        this.behavior = tradeDialogBottomSheetBehavior;
    }

    @Override
    public final void onGlobalLayout() {
        TradeDialogBottomSheetBehavior behavior = this.behavior;
        // Layout passes with zero width or height are ignored, and the listener stays attached for
        // the next pass.
        if (behavior.getWidth() > 0 && behavior.getHeight() > 0) {
            behavior.applyInitialLayout();
            BottomSheetBehavior sheetBehavior = behavior.sheetBehavior;
            sheetBehavior.S(4);
            // Runs only once: detach this listener after the first sized layout
            SheetLayoutListener listener = behavior.globalLayoutListener;
            if (listener != null) {
                behavior.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
            behavior.globalLayoutListener = null;
            // The flag means the two change listeners are attached only once per behavior, even if
            // this listener is installed again. Mode byte 0 goes to the collapsed layout and 1 to
            // the half-expanded one.
            if (!behavior.layoutChangeListenersAdded) {
                behavior.layoutChangeListenersAdded = true;
                behavior.getCollapsedLayout().addOnLayoutChangeListener(new SheetLayoutChangeListener(behavior, (byte) 0));
                behavior.getHalfExpandedLayout().addOnLayoutChangeListener(new SheetLayoutChangeListener(behavior, (byte) 1));
            }
        }
    }
}
