/*
 * Decides whether a one-click trade or a pending order may go ahead for a symbol. Both public
 * checks call checkRestrictions with their own TradeDialogBuilder mode. A dialog built for the
 * current account means the action is blocked: the dialog is shown, tied to the host lifecycle,
 * and false is returned. true comes back only when the builder returns null.
 */
package net.syronix.metatrader5.ui;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;

import androidx.lifecycle.LifecycleOwner;
import unnamed.Navigator;

public class OneClickTradeRestrictionsUseCase {
    private final Navigator navigator;

    public OneClickTradeRestrictionsUseCase(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * A missing AccountsBase or current account also yields false, but in that case no dialog is
     * shown. Callers therefore cannot tell that case apart from a restriction.
     */
    private boolean checkRestrictions(Context context, LifecycleOwner host, String symbol, TradeDialogBuilder.Mode mode) {

        AccountsBase accountsBase = AccountsBase.getInstance();
        if (accountsBase == null)
            return false;

        AccountRecord account = accountsBase.accountCurrent();
        if (account == null)
            return false;

        androidx.appcompat.app.a dialog = new TradeDialogBuilder().create(
                context,
                account,
                symbol,
                mode,
                new NavigatorListener(navigator));
        // It dismisses the dialog on ON_STOP and then unregisters itself, so it acts at most once
        // per check.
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
        // Restricted: show the dialog instead of proceeding
        if (dialog != null) {
            host.getLifecycle().addObserver(observer);
            dialog.show();
            return false;
        }
        // Reached only when the builder returned null, meaning nothing restricts the action.
        return true;
    }

    public boolean checkOneClickTrade(Context context, String symbol, LifecycleOwner host) {
        return checkRestrictions(context, host, symbol, TradeDialogBuilder.Mode.ONE_CLICK_TRADE);
    }

    public boolean checkPendingOrder(Context context, String symbol, LifecycleOwner host) {
        return checkRestrictions(context, host, symbol, TradeDialogBuilder.Mode.PENDING_ORDER);
    }
}
