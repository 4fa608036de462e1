/*
 * One listener class serves every header button, picked by code; each click reads the controller's
 * current state once and branches on it. Close and modify go through ModifyOrCloseAction, delete
 * asks the controller to close with REMOVE, and every code from 4 up only asks for the sheet to
 * expand. confirm decides between running an action at once and showing the header's confirmation
 * dialog with the order summary.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

import kotlin.Unit;

import net.syronix.metatrader5.R;

/**
 * Clicks in the trade dialog's header; code picks the button: 0 the symbol (a list of the
 * tradable symbols to switch to), 1 close, 2 delete and 3 modify (each after a confirmation,
 * unless confirmations are off), 4 SL, 5 TP and 6 submit (these open the collapsed sheet to the
 * stops and the action buttons).
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final TradeDialogHeaderView header;
    public final byte code;

    public HeaderClickListener(TradeDialogHeaderView header, byte code) {
        this.header = header;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        TradeController controller = header.presenter;
        TradeDialogState state = (TradeDialogState) controller.state.getValue();
        switch (code) {
            case 0:
                showSymbols(state);
                break;
            case 1:
                confirm(state, R.string.position_close, new ModifyOrCloseAction(state, header, (byte) 1));
                break;
            case 2:
                confirm(state, R.string.order_delete, () -> {
                    controller.notifyClose(OrderAction.REMOVE);
                    return Unit.INSTANCE;
                });
                break;
            case 3:
                // An order being modified gets the order title; any other action gets the position
                // title.
                confirm(state, state.action == OrderType.MODIFY_ORDER ? R.string.order_modify : R.string.position_modify,
                        new ModifyOrCloseAction(state, header, (byte) 0));
                break;
            default:
                // Codes 4, 5 and 6, and any other value, land here.
                controller.requestExpand();
                break;
        }
    }

    /**
     * Runs the action at once when confirmations are off, else after the user's OK.
     */
    private void confirm(TradeDialogState state, int titleRes, Action action) {
        // With confirmations off the action runs at once on the click, with no dialog.
        if (state.skipConfirm) {
            action.invoke();
            return;
        }
        header.showConfirmDialog(header.root.getContext().getString(titleRes), header.formatOrderSummary(state), action, null);
        header.confirmDialog.show();
    }

    /**
     * Only a new order switches its symbol; the chosen one is selected in the controller's scope.
     */
    private void showSymbols(TradeDialogState state) {
        // Modify or close actions and an empty symbol list show no popup.
        if (state.action.isModifyOrClose() || state.symbols.isEmpty()) {
            return;
        }
        // The click handler indexes the same list the adapter shows, so a position maps to the
        // symbol the user saw.
        List symbols = state.symbols;
        ListPopupWindow popup = new ListPopupWindow(header.root.getContext());
        popup.setAnchorView(header.symbolSelector);
        popup.setAdapter(new ArrayAdapter<Object>(header.root.getContext(), android.R.layout.simple_list_item_1, symbols));
        popup.setOnItemClickListener((parent, item, position, id) -> {
            String symbol = (String) symbols.get(position);
            // The selection is launched in the presenter's scope and the popup closes at once,
            // without waiting for it.
            CoroutineBuilders.launch(header.presenter.scope, null, null, new SymbolSelectTask(header.presenter, symbol, null, (byte) 0), 3);
            popup.dismiss();
        });
        header.symbolPopup = popup;
        popup.show();
    }
}
