/*
 * Drives deposits and withdrawals on a Robolectric MainActivity. Each chain of Launcher steps
 * returns the activity now shown, which is reassigned because a step may replace it. balance()
 * reads the current account's balance straight from the terminal. TradeServer.get() gives the
 * server's payment records, which the cases inspect and complete by hand. The phone case sorts
 * after the tablet case and relies on it: the real account is still logged in and the agreement
 * already accepted.
 */
package net.syronix.metatrader5;

import android.app.Activity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.ui.MainActivity;

import stubs.terminal.Payments;
import stubs.terminal.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Payments, through the screens at a tablet's size: logged in to a real account (a demo account
 * shows no deposit or withdrawal), the account's deposit button opens the
 * payments at the deposit with the account's balance and the wallets; the agreement accepted, a
 * deposit through the broker's wallet books at once and raises the balance the payments show; a
 * withdrawal through the card's page waits on that page until the card processor (the stand-in's
 * side) books it, and lowers the balance by the amount and the card's commission; a bank transfer
 * waits for its invoice (opened from the payment's details beside the list), booked once confirmed.
 * On a phone the account's details open the payments; a bank transfer waits for its invoice, which
 * the payment's details show and confirm.
 */
// one terminal a process: the phone's payments come after the tablet's, the real account logged in
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentsTest {

    @Test
    public void aDepositThroughTheBrokersWalletRaisesTheBalanceAndAWithdrawalThroughTheCardsPageLowersIt() throws Exception {
        Network.online();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new real account is added through the broker's login form, then the accounts menu's
        // Deposit opens the payments.
        activity = Launcher.steps(activity, "wait:1000;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;"
                + "tap:id/menu_selected_add;wait:2000;tap:text/Harbor Markets Ltd;wait:1000;tap:id/server;wait:1000;"
                + "tap:text/Harbor-Live;wait:1000;type:id/login=3100200;type:id/password=Live-Pass7;tap:id/login_button;wait:3000;"
                + "tap:text/Menu accounts;wait:1500;tap:text/Deposit;wait:2500");
        // The balance is shown with a space as thousands separator: 2500 shows as "2 500.00 USD".
        assertNotNull(Launcher.find(activity, "text/2 500.00 USD"));
        assertNotNull(Launcher.find(activity, "text/Broker wallet"));

        // Accepting the agreement and paying through the broker's wallet books at once: 2500 +
        // 1000 = 3500.
        activity = Launcher.steps(activity, "tap:text/Accept;wait:1500;tap:id/payment_button;wait:2500");
        assertEquals(3500.0, balance(), 0.001);
        activity = Launcher.steps(activity, "tap:text/Deposit;wait:2500");
        assertNotNull(Launcher.find(activity, "text/3 500.00 USD"));

        // a withdrawal of 1000 USD through the card's page: it waits there until the card processor books it
        activity = Launcher.steps(activity, "tap:text/Menu accounts;wait:1500;tap:text/Withdrawal;wait:2500;tap:text/Card;wait:1000;tap:id/payment_button;wait:3000");
        TradeServer server = TradeServer.get();
        // The server's first record for the current account is taken as the withdrawal, and its
        // wallet's name confirms it.
        Payments.Payment withdrawal = server.payments.payments(server.current()).get(0);
        assertEquals("Card", withdrawal.wallet.name);
        // Until the card's page is completed on the server's side the balance stays unchanged.
        assertEquals(3500.0, balance(), 0.001);
        assertTrue(server.payments.completePage(server.current(), withdrawal.recordId));
        Launcher.steps(activity, "wait:1500");
        // The expected balance is derived from the server's own amount, the withdrawal plus the
        // card's commission; for example, a userAmount of 1020 leaves 2480.
        double left = 3500.0 - withdrawal.userAmount(server);
        assertEquals(left, balance(), 0.001);

        // a bank transfer waits for its invoice, which the payment's details open beside the list; confirmed, it is booked
        activity = Launcher.steps(activity, "tap:text/Menu accounts;wait:1500;tap:text/Deposit;wait:2500;"
                + "tap:text/Bank transfer;wait:1000;type:id/edit_amount=1000;wait:500;tap:id/payment_button;wait:2500;tap:text/Deposit;wait:2500;"
                + "tap:text/bank;wait:1500;tap:id/button_invoice;wait:2500");
        // The invoice is titled with its payment's record id, here 3.
        assertNotNull(Launcher.find(activity, "text/Invoice 3"));
        // An invoice alone books nothing; only the confirm on the next line raises the balance by
        // 1000.
        assertEquals(left, balance(), 0.001);
        Launcher.steps(activity, "tap:text/bank;wait:1500;tap:id/button_confirm;wait:2500");
        assertEquals(left + 1000.0, balance(), 0.001);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onAPhoneTheAccountsDetailsOpenThePaymentsWhereABankTransfersInvoiceIsShownAndConfirmed() throws Exception {
        Network.online();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read before any step, so it holds whatever the tablet case left on the account.
        double before = balance();
        // the account logged in (the drawer's header, then its row) shows its details with the deposit (the agreement accepted
        // at the tablet's); a bank transfer waits for its invoice
        activity = Launcher.steps(activity, "wait:1000;tap:id/actionbar_back;wait:500;tap:text/Robin Client;wait:1500;"
                + "tap:text/Robin Client;wait:2000;tap:text/Deposit;wait:2500;"
                + "tap:text/Payments html deposit;wait:2000;tap:text/Bank transfer;wait:1000;tap:id/payment_button;wait:3000");
        TradeServer server = TradeServer.get();
        // The first record here is the bank transfer just started, still waiting.
        Payments.Payment invoice = server.payments.payments(server.current()).get(0);
        assertEquals(Payments.WAITING, invoice.state);
        assertEquals(before, balance(), 0.001);

        // the payment's row opens its details, whose link opens the invoice
        activity = Launcher.steps(activity, "tap:text/bank;wait:1500;tap:text/Open invoice;wait:2000");
        // The invoice's title carries the record id taken from the server.
        assertNotNull(Launcher.find(activity, "text/Invoice " + invoice.recordId));
        // back at the list, the details' confirm books it
        activity = Launcher.steps(activity, "back;wait:1500;tap:text/bank;wait:1500;tap:text/Payments html confirm;wait:2000");
        // The same Payment object read earlier now reports COMPLETED, so the server changes the
        // record in place.
        assertEquals(Payments.COMPLETED, invoice.state);
        assertEquals(before + 1000, balance(), 0.001);
    }

    /**
     * Fills a fresh TradeInfoRecord from the Terminal singleton, so the value belongs to whichever
     * account is current.
     */
    private static double balance() {
        TradeInfoRecord info = new TradeInfoRecord();
        Terminal.getInstance().tradeGetInfo(info);
        return info.balance;
    }
}
