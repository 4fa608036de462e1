/*
 * Opens trading screens through a fragment router. Closing a position or editing an order builds a
 * trade action from terminal data and navigates to the order screen in the content container. A
 * risk warning screen is shown when the terminal has not recorded acceptance. The close and edit
 * paths check preconditions against the current terminal; on a failure they write a journal entry
 * and return without navigating, while the risk warning returns silently. navController must
 * actually be a FragmentRouter, since every navigation casts it.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import android.os.Bundle;

import androidx.navigation.NavOptions;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.tools.Journal;

public final class TradeNavigator {
    public final FragmentHolder navController;

    public TradeNavigator(final FragmentHolder controller) {
        navController = controller;
    }

    /**
     * Checks run in a fixed order: terminal, position, symbol info, connection status, then
     * permission to trade. The first failure logs its own message and stops. parent is stored as
     * parent_fragment for the order screen.
     */
    public final void closePosition(long positionId, int parent) {
        final Terminal mt5Terminal = Terminal.getInstance();
        if (mt5Terminal == null) {
            Journal.add("Close Position", String.format("Can't close position with id = [%d]. Terminal is null.", positionId));
            return;
        }
        final TradePosition position = mt5Terminal.tradePositionGetById(positionId);
        if (position == null) {
            Journal.add("Close Position", String.format("Position with ID = [%d] is not found.", positionId));
            return;
        }
        final SymbolInfo symbolInfo = mt5Terminal.symbolsInfo(position.symbol);
        if (symbolInfo == null) {
            Journal.add("Close Position", String.format("Symbol with name = [%s] for position with ID = [%d] is not found.", position.symbol, positionId));
            return;
        }

        // 4 means the terminal is synchronized
        final int status = mt5Terminal.network.networkConnectionStatus();
        // Any other status blocks the close, and the journal line includes the status value.
        if (status != 4) {
            Journal.add("Close Position", String.format("Can't close position with id = [%d]. Terminal is not synchronized. Current Status is [%d].", positionId, status));
            return;
        }

        if (!mt5Terminal.tradeAllowed()) {
            Journal.add("Close Position", String.format("Can't close position with id = [%d]. Trade is not allowed.", positionId));
            return;
        }

        // The action is built from the position and its symbol info. The bundle carries the symbol
        // name, the action and the caller's parent id.
        final TradeAction order = TradeAction.fromPosition(position, symbolInfo);
        final Bundle args = new Bundle();
        args.putString("symbol", order.symbol);
        args.putParcelable("trade_transaction", order);
        args.putInt("parent_fragment", parent);
        // The mapAction(3) result picks the bundle's action code: results 0, 1, 2 and 3 map to 0,
        // 4, 1 and 5. Any other result leaves action unset.
        switch (StringFormatter.mapAction(3)) {
            case 0:
                args.putInt("action", 0);
                break;
            case 1:
                args.putInt("action", 4);
                break;
            case 2:
                args.putInt("action", 1);
                break;
            case 3:
                args.putInt("action", 5);
                break;
        }

        // Open the order screen
        final NavOptions noop = new NavOptions(
                false, false, R.id.nav_quotes, false,
                false, -1, -1, -1, -1
        );
        ((FragmentRouter) navController).navigate(R.id.content, R.id.nav_order, args, noop);
    }

    /**
     * Logs and stops if there is no terminal or the order is not found. Otherwise it always opens
     * the order screen with the trade screen as parent.
     */
    public final void editOrder(long orderId) {
        final TerminalTrade mt5Terminal = Terminal.getInstance();
        if (mt5Terminal == null) {
            Journal.add("Edit Order", String.format("Can't edit order with id = [%d]. Terminal is null.", orderId));
            return;
        }

        final TradeOrder tradeOrder = mt5Terminal.tradeOrderGet(orderId);

        if (tradeOrder == null) {
            Journal.add("Edit Order", String.format("Order with ID = [%d] is not found.", orderId));
            return;
        }
        final TradeAction order = TradeAction.fromOrder(tradeOrder);
        // Copies the order ticket onto the action so that the action refers to the existing order.
        order.order = tradeOrder.order;

        openTradeAction(order, R.id.nav_trade);
    }

    public final void openTradeAction(TradeAction order, int parent) {
        // Overwrites the action code with 7 for every caller, whatever the builder set. The
        // bundle's action value comes from mapAction(2), whereas closePosition uses mapAction(3).
        order.action = 7;
        final Bundle args = new Bundle();
        args.putString("symbol", order.symbol);
        args.putParcelable("trade_transaction", order);
        args.putInt("parent_fragment", parent);
        switch (StringFormatter.mapAction(2)) {
            case 0:
                args.putInt("action", 0);
                break;
            case 1:
                args.putInt("action", 4);
                break;
            case 2:
                args.putInt("action", 1);
                break;
            case 3:
                args.putInt("action", 5);
                break;
        }

        // Open the order screen
        final NavOptions noop = new NavOptions(
                false, false, R.id.nav_quotes, false,
                false, -1, -1, -1, -1
        );
        ((FragmentRouter) navController).navigate(R.id.content, R.id.nav_order, args, noop);
    }

    /**
     * Does nothing when there is no terminal or the risk is already accepted.
     */
    public final void showRiskWarning() {
        final Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            return;
        }

        if (terminal.isRiskAccepted()) {
            return;
        }

        // The account comes from NetworkManager's static last login, and the server name comes
        // from this terminal.
        final long account = NetworkManager.lastLogin;
        final String server = terminal.network.networkServerName();
        final Bundle args = new Bundle();
        args.putLong("account", account);
        args.putString("server", server);
        final FragmentRouter router = (FragmentRouter) navController;
        final int controllerId = R.id.content;
        final NavBackStackEntry current = router.getCurrentEntry(R.id.content);
        final int destinationId = R.id.nav_risk_warning;
        // Navigates only if the content container has a current entry that is not already the risk
        // warning, so repeated calls don't stack copies. With no current entry, nothing is shown.
        if (current != null && current.getDestination().getId() != destinationId) {
            // If DisplayUtils2.densityChecked is true the screen opens in the content_dialog
            // container, otherwise in content. No nav options are passed.
            router.navigate(
                    DisplayUtils2.densityChecked
                            ? R.id.content_dialog : controllerId,
                    destinationId,
                    args,
                    null);
        }
    }
}
