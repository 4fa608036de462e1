/*
 * Works out whether deposit and withdrawal are available for an account and which URLs to open,
 * and passes screen commands through a channel. refreshDepositState always starts by resetting the
 * four result fields, so every early return leaves them false and null. It prefers the payment
 * service's wallets, and only when that service is unavailable falls back to the URLs in the
 * terminal's group settings. The remaining refresh methods delegate to PaymentStateTaskKt with
 * codes 0 and 2.
 */
package unnamed;

import android.text.TextUtils;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.ConGroupRecord;
import net.syronix.payments.PaymentBase;
import net.syronix.payments.Wallet;

public final class DepositWithdrawalViewModel extends CloseableStore {
    /**
     * Two listeners built around this view model, told apart by kind bytes 0 and 1.
     */
    public final AccountChangeListener loginStateListener;
    public final AccountChangeListener paymentStateListener;
    public final PaymentBase paymentBase;
    /**
     * Commands for the screen (open payments, open a URL, payments unavailable), each delivered
     * once through stateFlow.
     */
    public final Channel<Object> state;
    public final Flow<Object> stateFlow;
    public boolean depositAvailable;
    public boolean withdrawalAvailable;
    public String depositUrl;
    public String withdrawalUrl;

    public DepositWithdrawalViewModel() {
        super();
        this.loginStateListener = new AccountChangeListener(this, (byte) 0);
        this.paymentStateListener = new AccountChangeListener(this, (byte) 1);
        this.paymentBase = new PaymentBase();
        // Capacity 0 makes a rendezvous channel: a send suspends until the flow's collector takes
        // the value, and receiveAsFlow hands each value to one collector only.
        this.state = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.stateFlow = FlowKt.receiveAsFlow(this.state);
    }

    public final void refreshDepositState(AccountRecord account) {
        this.reset();
        Terminal terminal = Terminal.getInstance();
        if (terminal == null) {
            return;
        }
        // Nothing is computed unless the network status is 3 or higher; the flags then stay false.
        if (terminal.network.networkConnectionStatus() >= 3) {
            if (this.paymentBase.isAvailable()) {
                // With the payment service, non-real accounts get neither action, and both URLs
                // stay null in this branch.
                if (account.real) {
                    for (Wallet wallet : this.paymentBase.getWallets()) {
                        // Action bit 1 means deposit and bit 2 withdrawal; any wallet with a bit
                        // sets the flag, e.g. actions 3 enables both.
                        if ((wallet.getActions() & 1) != 0) {
                            this.depositAvailable = true;
                        }
                        if ((wallet.getActions() & 2) != 0) {
                            this.withdrawalAvailable = true;
                        }
                    }
                }
                return;
            }
            ConGroupRecord conGroup = terminal.getConGroup();
            if (conGroup == null) {
                return;
            }
            // Group URLs apply only to non-demo accounts; an action is available exactly when its
            // URL is non-empty, and the URL opened is built by WebUtils from the account and that
            // URL.
            if (!account.demo) {
                boolean z2 = !TextUtils.isEmpty(conGroup.getDepositUrl());
                this.depositAvailable = z2;
                if (z2) {
                    if (account.demo || TextUtils.isEmpty(conGroup.getDepositUrl())) {
                        String str2 = null;
                        this.depositUrl = str2;
                    } else {
                        String webTerminalUrl = WebUtils.buildWebTerminalUrl(account, conGroup.getDepositUrl());
                        this.depositUrl = webTerminalUrl;
                    }
                }
                z2 = !TextUtils.isEmpty(conGroup.getWithdrawalUrl());
                this.withdrawalAvailable = z2;
                if (z2) {
                    if (account.demo || TextUtils.isEmpty(conGroup.getWithdrawalUrl())) {
                        String str = null;
                        this.withdrawalUrl = str;
                    } else {
                        String webTerminalUrl2 = WebUtils.buildWebTerminalUrl(account, conGroup.getWithdrawalUrl());
                        this.withdrawalUrl = webTerminalUrl2;
                    }
                }
            }
        }
    }

    /**
     * Returns the results to nothing available, with no URLs.
     */
    public final void reset() {
        this.depositUrl = null;
        this.withdrawalUrl = null;
        this.depositAvailable = false;
        this.withdrawalAvailable = false;
    }

    public final void refreshPaymentState() {
        PaymentStateTaskKt.launchPaymentState(this, (byte) 0);
    }

    public final void refreshWithdrawalState() {
        PaymentStateTaskKt.launchPaymentState(this, (byte) 2);
    }
}
