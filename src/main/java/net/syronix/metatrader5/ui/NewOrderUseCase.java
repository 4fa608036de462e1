/*
 * Starts a new order for a trade action. openNewOrder asks TransactionUtilsKt.buildTradeDialog for
 * a dialog for the current account. If a dialog comes back, it is shown and dismissed when the
 * host stops; if not, the flow falls through to navigateToOrder. navigateToOrder checks the
 * terminal's connection and trade permission, fills in missing order details, and opens the order
 * screen with a bundled TradeActionRequest.
 */
package net.syronix.metatrader5.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.navigation.NavOptions;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradePosition;

import unnamed.CloseUseCase;
import unnamed.FragmentHolder;
import unnamed.Positions;
import unnamed.TradeActionRequest;
import unnamed.TransactionUtilsKt;
import androidx.lifecycle.LifecycleOwner;
import unnamed.ContentNavigator;
import javax.inject.Provider;
import unnamed.VolumeDefaults;

public class NewOrderUseCase {
    private final ContentNavigator navigator;
    private final Provider<Terminal> terminalProvider;

    public NewOrderUseCase(
            ContentNavigator navigator,
            Provider<Terminal> terminalProvider
    ) {
        this.navigator = navigator;
        this.terminalProvider = terminalProvider;
    }

    /**
     * Returns silently, showing nothing and navigating nowhere, when there is no AccountsBase
     * instance or no current account. A non-null dialog always takes precedence over navigation.
     */
    public void openNewOrder(Context context, LifecycleOwner host, TradeAction action, int dir) {
        AccountsBase accountsBase = AccountsBase.getInstance();
        if (accountsBase == null)
            return;

        AccountRecord account = accountsBase.accountCurrent();
        if (account == null)
            return;

        // Mode 1 is the new order check; the dialog's actions go through the navigator.
        androidx.appcompat.app.AlertDialog dialog = TransactionUtilsKt.buildTradeDialog(
                context,
                account,
                action.symbol,
                1,
                new CloseUseCase((FragmentHolder) navigator, (byte) 2));
        // Registered only when a dialog exists. It dismisses the dialog on the first ON_STOP and
        // then removes itself, so a later restart of the host does not trigger it again.
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    if (dialog != null)
                        dialog.dismiss();

                    host.getLifecycle().removeObserver(this);
                }
            }
        };
        // Show a dialog
        if (dialog != null) {
            // The observer is attached before show() so a stop that follows straight away still
            // dismisses the dialog.
            host.getLifecycle().addObserver(observer);
            dialog.show();
        // Or navigate to the order fragment
        } else {
            // dir is passed unchanged and becomes the request's action code.
            navigateToOrder(action, dir);
        }
    }

    /**
     * Each failed guard returns without feedback: no terminal, connection status other than 4,
     * trading not allowed, or no SymbolInfo for the symbol.
     */
    public void navigateToOrder(TradeAction action, int dir) {
        Terminal terminal = terminalProvider.get();
        if (terminal == null) {
            return;
        }
        String symbol = action.symbol;
        if (terminal.network.networkConnectionStatus() != 4 || !terminal.tradeAllowed()) {
            return;
        }
        SymbolInfo info = terminal.symbolsInfo(symbol);
        if (info == null) {
            return;
        }
        // A zero volume is replaced on the caller's own TradeAction object, so the default stays
        // on it after this call.
        if (action.volume == 0) {
            action.volume = VolumeDefaults.defaultVolume(info);
        }
        TradePosition position = null;
        // Outside FIFO mode position stays null, so setAction receives no position.
        if (terminal.tradeIsFIFOMode()) {
            position = Positions.findLatestPosition(symbol, terminal);
        }
        TradeActionRequest request = new TradeActionRequest((byte) 1);
        request.setAction(action, position);
        // Assigned after setAction, so dir is the action code the bundle carries even if setAction
        // wrote one.
        request.actionCode = dir;
        Bundle args = request.toBundle();
        // Popping up to nav_order inclusively removes an existing order screen first, so repeated
        // calls leave a single order screen on the back stack.
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.nav_order, true)
                .build();
        navigator.navigate(R.id.content, R.id.nav_order, args, options);
    }
}
