/*
 * Applies a trade result to the order send screen. When success is false it only hands the code
 * and result to the fragment. Otherwise the fragment's own verdict from handleTradeResult is
 * stored in tradeSucceeded, the spinner is hidden, and the icon gets a done or error drawable with
 * separate enabled and disabled tints. On failure a runnable is posted half a second later; on
 * success the button reads done. A sound plays and the controls are refreshed last.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.metatrader5.ui.trade.dialogs.OrderSendFragment;

public final class OrderResultUpdater implements Runnable {
    public final TradeResultListener holder;
    public final boolean success;
    public final int retCode;
    public final TradeResult tradeResult;

    public OrderResultUpdater(TradeResultListener holder, boolean success, int retCode, TradeResult tradeResult) {
        this.holder = holder;
        this.success = success;
        this.retCode = retCode;
        this.tradeResult = tradeResult;
    }

    @Override
    public final void run() {
        // The cast assumes holder.target is an OrderSendFragment; any other type throws
        // ClassCastException.
        OrderSendFragment fragment = (OrderSendFragment) this.holder.target;
        boolean success = this.success;
        int retCode = this.retCode;
        TradeResult tradeResult = this.tradeResult;

        if (success) {
            // result is the fragment's verdict on the trade; it, not success, picks done or error
            // below.
            boolean result = fragment.handleTradeResult(retCode, tradeResult);
            fragment.tradeSucceeded = result;
            int[] enabledState = TintedIconStateFactory.ENABLED_STATE_SET;
            int[] disabledState = TintedIconStateFactory.DISABLED_STATE_SET;
            fragment.invalidateState();
            // The icon and spinner are updated only while the fragment's view exists.
            // tradeSucceeded and the controls update either way.
            View view = fragment.getView();
            if (view != null) {
                View spinner = view.findViewById(R.id.spinner_progress);
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
                View icon = view.findViewById(R.id.icon);
                // The done icon is built only when result is true; the false case is handled in
                // the next block.
                if (icon != null && result) {
                    Context context = fragment.requireContext();
                    // The enabled state shows the drawable tinted with the green color; the
                    // disabled state shows a second copy tinted with the theme's disabled icon
                    // color.
                    StateListDrawable bg = new StateListDrawable();
                    int greenColor = context.getColor(R.color.indicator_green);
                    Drawable doneDrawable = context.getDrawable(R.drawable.ic_order_done);
                    // mutate gives this drawable its own state, so the color filter doesn't tint
                    // other drawables loaded from the same resource.
                    doneDrawable.mutate();
                    doneDrawable.setColorFilter(new PorterDuffColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP));
                    bg.addState(enabledState, doneDrawable);
                    String errMsg = "Can't get disabled icon color attribute";
                    int attr = R.attr.mt5ColorIconDisabled;
                    int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveAttribute(context, attr, errMsg));
                    // A second drawable is loaded so the two states can carry different tints.
                    Drawable dis = context.getDrawable(R.drawable.ic_order_done);
                    StringFormatter.applyTint(dis, disabledColor, PorterDuff.Mode.SRC_ATOP);
                    bg.addState(disabledState, dis);
                    icon.setBackground(bg);
                }
            }
            if (!result) {
                if (view != null) {
                    View icon = view.findViewById(R.id.icon);
                    if (icon != null) {
                        Context context = fragment.requireContext();
                        // Same two-state layout as the done icon, with the error drawable and
                        // error color in the enabled state.
                        StateListDrawable bg = new StateListDrawable();
                        int errorColor = context.getColor(R.color.error);
                        Drawable errorDrawable = context.getDrawable(R.drawable.ic_order_error);
                        errorDrawable.mutate();
                        errorDrawable.setColorFilter(new PorterDuffColorFilter(errorColor, PorterDuff.Mode.SRC_ATOP));
                        bg.addState(enabledState, errorDrawable);
                        String errMsg = "Can't get disabled icon color attribute";
                        int attr = R.attr.mt5ColorIconDisabled;
                        int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveAttribute(context, attr, errMsg));
                        Drawable dis = context.getDrawable(R.drawable.ic_order_error);
                        StringFormatter.applyTint(dis, disabledColor, PorterDuff.Mode.SRC_ATOP);
                        bg.addState(disabledState, dis);
                        icon.setBackground(bg);
                    }
                }
                // The fragment's failureRunnable runs 500 ms later on its UI handler, even when
                // the view is gone.
                long delay = 500L;
                fragment.uiHandler.postDelayed(fragment.failureRunnable, delay);
            }
            if (result) {
                TextView tv = fragment.actionButton;
                if (tv != null) {
                    int strRes = R.string.button_done;
                    tv.setText(strRes);
                }
            }
            if (fragment.getContext() != null) {
                // Sound 0 means success and 1 means failure. It plays only while the fragment has a context.
                int soundResult = result ? 0 : 1;
                Context soundContext = fragment.requireContext();
                UiHelper.playSound(soundResult, soundContext);
            }
            // Controls refresh after tradeSucceeded, the icon and the button text are set, so they
            // see the new state.
            fragment.updateControls();
        } else {
            // Without success only the fragment's handler runs; its return value is ignored, and
            // tradeSucceeded and the view stay unchanged.
            fragment.handleTradeResult(retCode, tradeResult);
        }
    }
}
