/*
 * Adds the current trading account's details to a request as named parameters. Account and trade
 * info are read only when Terminal.getInstance() returns a terminal. The login and server are
 * added whenever a current account exists. Balance, currency, demo flag, leverage and language are
 * added only for an account that has a currency and positive leverage.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.TradeInfoRecord;

public final class AccountInfoCollector {

    /**
     * Fill parameters with account info
     */
    public static void fillAccountInfo(TaskHandler request) {
        // A null terminal leaves info null, so nothing is added and the fresh TradeInfoRecord is
        // never read.
        final TerminalTrade handler = Terminal.getInstance();
        AccountRecord info = null;
        final TradeInfoRecord trade = new TradeInfoRecord();

        if (handler != null) {
            info = AccountsBase.getInstance().accountCurrent();
            handler.tradeGetInfo(trade);
        }

        if (info != null) {
            request.addParam("account", String.format(Locale.US, "", info.login));
            request.addParam("broker", info.server);
            // The balance group needs both conditions. For example, an account with a currency but
            // leverage 0 sends only account and broker.
            if (!TextUtils.isEmpty(info.currency) && info.leverage > 0) {
                final String demo = info.demo ? "1" : "0";
                final double balance = trade.balance;
                // The balance is formatted using the digit count the terminal reported in the same
                // trade-info record.
                String str = FormatUtils.formatFixed(trade.digits, balance);

                request.addParam("balance", str);
                request.addParam("currency", info.currency);
                request.addParam("", demo);
                request.addParam("leverage", String.valueOf(info.leverage));
                // The language comes from the device's default locale, passed through
                // LocaleUtils.getSupportedLanguage.
                request.addParam("lang", LocaleUtils.getSupportedLanguage(Locale.getDefault()));
            }
        }
    }
}
