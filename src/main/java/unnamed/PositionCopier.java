/*
 * Opens the order screen prefilled from an existing trade position and forwards other navigation
 * to the router. copyPosition checks, in turn, for a terminal, the position, its symbol, network
 * status 4 and trade permission; each failed check writes a Copy Position journal line and stops
 * without navigating. The TradeAction built from the position is then detached from it and passed
 * in a Bundle to nav_order. The navigator field is typed FragmentHolder, but every method casts it
 * to FragmentRouter, so it must be one.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavOptions;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.tools.Journal;

public final class PositionCopier {

    public final FragmentHolder navigator;

    public PositionCopier(FragmentHolder navigator) {
        this.navigator = navigator;
    }

    public final void copyPosition(long id) {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            Journal.add("Copy Position",
                    String.format("Can't copy position with id = [%d]. Terminal is null.", Long.valueOf(id)));
            return;
        }
        TradePosition position = terminal.tradePositionGetById(id);
        if (position == null) {
            Journal.add("Copy Position", String.format("Position with ID = [%d] is not found.", Long.valueOf(id)));
            return;
        }
        SymbolInfo symbolInfo = terminal.symbolsInfo(position.symbol);
        if (symbolInfo == null) {
            Journal.add("Copy Position",
                    String.format("Symbol with name = [%s] for position with ID = [%d] is not found.", position.symbol,
                    Long.valueOf(id)));
            return;
        }
        int networkConnectionStatus = terminal.network.networkConnectionStatus();
        if (networkConnectionStatus != 4) {
            Journal.add("Copy Position",
                    String.format("Can't copy position with id = [%d]. Terminal is not synchronized. Current Status is [%d].",
                    Long.valueOf(id), Integer.valueOf(networkConnectionStatus)));
            return;
        }
        boolean isTradeAllowed = terminal.tradeAllowed();
        if (!isTradeAllowed) {
            Journal.add("Copy Position",
                    String.format("Can't copy position with id = [%d]. Trade is not allowed.", Long.valueOf(id)));
            return;
        }
        TradeAction action = TradeAction.fromPosition(position, symbolInfo);
        
    	// With hedging allowed and FIFO off, stop loss and take profit are cleared; otherwise they
    	// keep the position's values.
    	if ((terminal.tradeAllowedHedge()) && (!terminal.tradeIsFIFOMode()))
        {
            action.sl = 0.0;
            action.tp = 0.0;
        }
        
        // Zeroing both position ids stops the action from referring to the source position.
        action.position = 0L;
        action.position_by = 0L;
        
        Bundle bundle = new Bundle();
        bundle.putString("symbol", action.symbol);
        bundle.putParcelable("trade_transaction", action);
        bundle.putInt("parent_fragment", R.id.nav_trade);
        // The mapped type picks the action argument: 0 gives 0, 1 gives 4, 2 gives 1, 3 gives 5,
        // and any other result adds no action key.
        int mappedActionType = ArrayUtils.mapActionType(4);
        if (mappedActionType != 0) {
            if (mappedActionType != 1) {
                if (mappedActionType != 2) {
                    if (mappedActionType == 3) {
                        bundle.putInt("action", 5);
                    }
                } else {
                    bundle.putInt("action", 1);
                }
            } else {
                bundle.putInt("action", 4);
            }
        } else {
            bundle.putInt("action", 0);
        }
        
        // Pops back to and including any existing nav_order entry before navigating, so a copy
        // replaces an open order screen instead of stacking on it; the -1 values leave the
        // animations unset.
        NavOptions navOptions = new NavOptions(false, false, R.id.nav_order, true, false, -1, -1, -1, -1);
        FragmentRouter router = (FragmentRouter) navigator;
        router.navigate(R.id.content, R.id.nav_order, bundle, navOptions);
    }

    /**
     * Navigates up from the given fragment through the router.
     */
    public final void back(androidx.fragment.app.Fragment frag) {
        FragmentRouter router = (FragmentRouter) navigator;
        router.navigateUpFrom(frag);
    }

    public final void navigate(int id, int direction, Bundle args, NavOptions navOptions) {
        ((FragmentRouter) navigator).navigate(id, direction, args, navOptions);
    }

    public final void popToRoot() {
        ((FragmentRouter) navigator).navigateBack();
    }

}
