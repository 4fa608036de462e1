/*
 * Binds eight trade-dialog buttons and redraws them from each dialog state. The constructor looks
 * up every button under the given root view and wires its click to the controller. bind then
 * starts a coroutine that hands each state from a flow to render. render hides every button, picks
 * one branch by state.action, and shows the matching buttons through show, which sets text and
 * enabled together.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import net.syronix.metatrader5.R;

/**
 * The trade dialog's action buttons: buy and sell (or request prices) for a market order, place
 * for a pending one, modify, close, delete and close-by for the modifications. Each button shows
 * only for its order type, enabled while the state allows its action; a click hands that action
 * to the controller.
 */
public final class ButtonsBlock {
    public final View rootView;
    public final TextView buyButton;
    public final TextView sellButton;
    public final TextView requestButton;
    public final TextView placeButton;
    public final TextView modifyButton;
    public final TextView closeButton;
    public final TextView deleteButton;
    public final TextView closeByButton;
    public final TradeController controller;

    /**
     * Each listener sends a fixed OrderAction; close and close by both send CLOSE, so the action
     * alone does not tell those two buttons apart.
     */
    public ButtonsBlock(View view, TradeController controller) {
        this.rootView = view;
        this.controller = controller;
        this.buyButton = view.findViewById(R.id.btn_buy);
        this.sellButton = view.findViewById(R.id.btn_sell);
        this.requestButton = view.findViewById(R.id.btn_request);
        this.placeButton = view.findViewById(R.id.btn_place);
        this.modifyButton = view.findViewById(R.id.btn_modify);
        this.closeButton = view.findViewById(R.id.btn_close);
        this.deleteButton = view.findViewById(R.id.btn_delete);
        this.closeByButton = view.findViewById(R.id.button_close_by);
        buyButton.setOnClickListener(v -> controller.notifyClose(OrderAction.BUY));
        sellButton.setOnClickListener(v -> controller.notifyClose(OrderAction.SELL));
        requestButton.setOnClickListener(v -> controller.notifyClose(OrderAction.PRICE));
        placeButton.setOnClickListener(v -> controller.notifyClose(OrderAction.PLACE));
        modifyButton.setOnClickListener(v -> controller.notifyClose(OrderAction.MODIFY));
        closeButton.setOnClickListener(v -> controller.notifyClose(OrderAction.CLOSE));
        deleteButton.setOnClickListener(v -> controller.notifyClose(OrderAction.REMOVE));
        closeByButton.setOnClickListener(v -> controller.notifyClose(OrderAction.CLOSE));
    }

    public Object render(TradeDialogState state) {
        Context context = rootView.getContext();
        // Hiding all eight first stops a button from an earlier state staying visible after the
        // action changes. An action that no branch handles, or CLOSE_BY without a position, leaves
        // every button hidden.
        TextView[] all = {buyButton, sellButton, requestButton, placeButton, modifyButton, closeButton, deleteButton, closeByButton};
        for (TextView button : all) {
            button.setVisibility(View.GONE);
        }
        OrderType action = state.action;
        if (action.isMarket()) {
            // A REQUEST order offers only "request prices" until prices have come; then buy and
            // sell carry the quoted ask and bid.
            if (action == OrderType.REQUEST && !(state.processStatus instanceof Prices)) {
                show(requestButton, context.getString(R.string.trade_dialog_request_prices), state.isSubActionValid(OrderAction.PRICE));
            } else {
                String sell = context.getString(R.string.sell);
                String buy = context.getString(R.string.buy);
                if (action == OrderType.REQUEST) {
                    // This cast cannot fail: for REQUEST, the else branch is reached only when
                    // processStatus is a Prices.
                    Prices prices = (Prices) state.processStatus;
                    // Sell carries the bid and buy the ask, each on a second line under its label,
                    // formatted with state.digits.
                    sell += "\n" + FormatUtils.formatFixedTrimmed(prices.bid, state.digits, 0);
                    buy += "\n" + FormatUtils.formatFixedTrimmed(prices.ask, state.digits, 0);
                }
                // Each button is enabled by isSubActionValid for the same OrderAction its click
                // sends.
                show(sellButton, sell, state.isSubActionValid(OrderAction.SELL));
                show(buyButton, buy, state.isSubActionValid(OrderAction.BUY));
            }
        } else if (action.isPending()) {
            show(placeButton, context.getString(R.string.place), state.isSubActionValid(OrderAction.PLACE));
            // Only buy pending types get the buy tint; every other pending type gets the sell
            // tint, and the tint is set again on every render.
            placeButton.setBackgroundTintList(ColorStateList.valueOf(context.getColor(
                    action.isBuy() ? R.color.trade_dialog_btn_buy_bg : R.color.trade_dialog_btn_sell_bg)));
        } else if (action == OrderType.MODIFY_POSITION || action == OrderType.MODIFY_ORDER) {
            show(modifyButton, context.getString(R.string.modify), state.isSubActionValid(OrderAction.MODIFY));
        } else if (action == OrderType.CLOSE_POSITION) {
            show(closeButton, context.getString(R.string.close), state.isSubActionValid(OrderAction.CLOSE));
        } else if (action == OrderType.DELETE_ORDER) {
            show(deleteButton, context.getString(R.string.delete), state.isSubActionValid(OrderAction.REMOVE));
        } else if (action == OrderType.CLOSE_BY && state.position != null) {
            // A positionBy of 0 means no counter position is chosen yet.
            show(closeByButton, context.getString(R.string.trade_dialog_closeby_button, state.position.positionId, state.positionBy),
                    state.isSubActionValid(OrderAction.CLOSE) && state.positionBy != 0L);
        }
        // Unit.INSTANCE is returned because render's result becomes the return value of the
        // collector lambda in bind.
        return Unit.INSTANCE;
    }

    /**
     * A disabled button is still shown with its text; it just cannot be clicked.
     */
    private static void show(TextView button, String text, boolean enabled) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setEnabled(enabled);
    }

    /**
     * Renders every dialog state the flow emits, for as long as scope lives.
     */
    public Job bind(CoroutineScope scope, Flow state) {
        // Each emitted value is cast to TradeDialogState and rendered on the scope's dispatcher,
        // which must allow view access. Cancelling the returned Job or the scope stops the
        // updates.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> state.collect((value, c) -> render((TradeDialogState) value), continuation));
    }
}
