/*
 * Builds an alert dialog that shows one saved account, found by the login and server hash passed
 * in its arguments. The message lists the login, name, company, currency and balance. When that
 * account is the one the terminal last logged into on the same server, the live balance, the hedge
 * or netting mode and the access point are used instead. An OK button with no listener closes it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.TradeInfoRecord;

public final class AccountInfoDialog extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        dialogBuilder.setTitle(R.string.info);
        Long l = null;
        byte[] byteArray = null;
        if (arguments != null) {
            // The key check keeps l null when LOGIN is absent, so the lookup is skipped instead of
            // running with a default login.
            l = arguments.containsKey("LOGIN") ? Long.valueOf(arguments.getLong("LOGIN")) : null;
            byteArray = arguments.getByteArray("SERVER_HASH");
        }

        AccountRecord account = null;
        if (l != null && byteArray != null) {
            account = AccountsBase.getInstance().accountsGet(l.longValue(), byteArray);
        }
        // With no arguments or no matching account, no message is set and the dialog has only the
        // title and the OK button.
        if (account != null) {
            StringBuilder sb = new StringBuilder();
            TradeInfoRecord tradeInfoRecord = null;
            Terminal terminal = Terminal.getInstance();
            if (terminal != null) {
                // Live trade info is fetched only when the terminal's last login and its current
                // server hash both match this account; otherwise tradeInfoRecord stays null.
                if (NetworkManager.lastLogin == account.login && Arrays.equals(terminal.network.networkServerHash(), account.serverHash)) {
                    TradeInfoRecord tradeInfoRecord2 = new TradeInfoRecord();
                    terminal.tradeGetInfo(tradeInfoRecord2);
                    tradeInfoRecord = tradeInfoRecord2;
                }
            }
            final String str = account.name;
            final String str2 = account.company;
            final String str3 = account.currency;
            sb.append(account.login);
            sb.append(" - ");
            sb.append(str);
            sb.append("\n");
            sb.append(str2);
            sb.append("\n");
            sb.append(str3);
            final String str4 = " ";
            sb.append(str4);
            // Prefers the live balance over the stored deposit, and formats it with the account's
            // own number of currency digits.
            final double balance = tradeInfoRecord != null ? tradeInfoRecord.balance : account.deposit;
            FormatUtils.appendGrouped(sb, balance, account.currencyDigits);
            if (terminal != null) {
                // The same match is tested again, so the mode and access point are added only for
                // the connected account.
                if (NetworkManager.lastLogin == account.login && Arrays.equals(terminal.network.networkServerHash(), account.serverHash)) {
                    if (terminal.tradeAllowedHedge()) {
                        sb.append(", Hedge");
                    } else {
                        sb.append(", Netting");
                    }
                    final NetworkManager network3 = terminal.network;
                    String str7 = network3.networkAccessPointName();
                    // A null access point name adds no line.
                    if (str7 != null) {
                        final String str8 = "\n access point: ";
                        sb.append(str8);
                        sb.append(str7);
                    }
                }
            }
            dialogBuilder.setMessage(sb.toString());
        }
        dialogBuilder.setPositiveButton(R.string.ok, null);
        return dialogBuilder.create();
    }
}
