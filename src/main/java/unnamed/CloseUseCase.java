/*
 * Opens trade screens for one position or order id, the branch being fixed by actionType at
 * construction. Type 0 checks the terminal, the position, its symbol, the connection and trade
 * permission, then navigates to the close-by screen with a TradeAction built from the position.
 * Any other type looks up a pending order and shows a DeleteOrderDialogFragment for it. Every
 * failed check writes a Journal line and returns, so callers get neither a result nor an
 * exception. Both screens are opened through navigator cast to FragmentRouter, so it must be one.
 */
package unnamed;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.navigation.NavOptions;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.tools.Journal;

public final class CloseUseCase {
    /**
     * 0 selects close-by-position; every other value selects delete-order.
     */
    public final byte actionType;
    public final FragmentHolder navigator;

    public CloseUseCase(FragmentHolder navigator, byte actionType) {
        this.actionType = actionType;
        this.navigator = navigator;
    }

    /**
     * For type 0 the id is looked up as a position id, otherwise as an order ticket.
     */
    public final void performAction(long id) {
        FragmentHolder fragmentHolder = navigator;
        switch (actionType) {
            case 0: {
                Terminal terminal = Terminal.getInstance();
                if (terminal == null) {
                    Journal.add("Close By Position", String.format("Can't close by position with id = [%d]. Terminal is null.", id));
                    return;
                }
                TradePosition position = terminal.tradePositionGetById(id);
                if (position == null) {
                    Journal.add("Close By Position", String.format("Position with ID = [%d] is not found.", id));
                    return;
                }
                SymbolInfo symbolsInfo = terminal.symbolsInfo(position.symbol);
                if (symbolsInfo == null) {
                    Journal.add("Close By Position", String.format("Symbol with name = [%s] for position with ID = [%d] is not found.", position.symbol, id));
                    return;
                }
                // Only connection status 4 is accepted; any other value is logged with its number
                // and stops the action.
                int connectionStatus = terminal.network.networkConnectionStatus();
                if (connectionStatus != 4) {
                    Journal.add("Close By Position", String.format("Can't close by position with id = [%d]. Terminal is not synchronized. Current Status is [%d].", id, connectionStatus));
                    return;
                }
                if (!terminal.tradeAllowed()) {
                    Journal.add("Close By Position", String.format("Can't close by position with id = [%d]. Trade is not allowed.", id));
                    return;
                }
                // The symbol is also stored under its own key beside the parcelled action.
                TradeAction fromPosition = TradeAction.fromPosition(position, symbolsInfo);
                Bundle bundle = new Bundle();
                bundle.putString("symbol", fromPosition.symbol);
                bundle.putParcelable("trade_transaction", fromPosition);
                // The navigation below is tagged as coming from nav_trade; its NavOptions pop the
                // back stack up to nav_quotes, not inclusive, with no custom animations (all -1).
                bundle.putInt("parent_fragment", R.id.nav_trade);
                // Maps the code from ArrayUtils.toActionCode(4): 0 stays 0, 1 becomes 4, 2 becomes
                // 1, 3 becomes 5; any other code leaves "action" out of the bundle.
                switch (ArrayUtils.toActionCode(4)) {
                    case 0: {
                        bundle.putInt("action", 0);
                        break;
                    }
                    case 1: {
                        bundle.putInt("action", 4);
                        break;
                    }
                    case 2: {
                        bundle.putInt("action", 1);
                        break;
                    }
                    case 3: {
                        bundle.putInt("action", 5);
                        break;
                    }
                }
                ((FragmentRouter) fragmentHolder).navigate(R.id.content, R.id.nav_order_close_by, bundle, new NavOptions(false, false, R.id.nav_quotes, false, false, -1, -1, -1, -1));
                return;
            }
            default: {
                TerminalTrade terminal2 = Terminal.getInstance();
                if (terminal2 == null) {
                    Journal.add("Delete Order", String.format("Can't delete order with id = [%d]. Terminal is null.", id));
                    return;
                }
                TradeOrder order = terminal2.tradeOrderGet(id);
                if (order == null) {
                    Journal.add("Delete Order", String.format("Order with ID = [%d] is not found.", id));
                    return;
                }
                TradeAction transaction = new TradeAction();
                // The delete request carries action 8 and the order's type, ticket and symbol;
                // every other TradeAction field keeps its default.
                transaction.action = 8;
                transaction.type = order.type;
                transaction.order = order.order;
                transaction.symbol = order.symbol;
                Bundle bundle = new Bundle();
                bundle.putParcelable("transaction", transaction);
                DeleteOrderDialogFragment deleteOrderDialogFragment = new DeleteOrderDialogFragment();
                deleteOrderDialogFragment.setArguments(bundle);
                // If the window token is no longer valid, showDialog throws BadTokenException,
                // which is swallowed so the dialog simply does not appear.
                try {
                    ((FragmentRouter) fragmentHolder).showDialog(deleteOrderDialogFragment);
                    return;
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
            }
        }
    }

    public final void openBrokerInfo(String serverName) {
        // The fragment is built only to read its arguments as a Bundle for the broker info screen;
        // no NavOptions are passed.
        Bundle bundle = (Bundle) new BundleDialogFragment(serverName).arguments;
        ((FragmentRouter) navigator).navigate(R.id.content, R.id.nav_broker_info, bundle, null);
    }
}
