/*
 * Stand-in for the native methods of net.syronix.payments.PaymentBase (the payment service of the
 * current account's server), for the Robolectric host: the trade server's payments
 * (stubs.terminal.Payments) made into the app's payment records. Answers go out as the native
 * core's events: 77 a deposit answered, 76 a withdrawal answered (arg2 its state), 78 an operation
 * or invoice failed, 80 an invoice arrived, 85 the payment accounts changed; arg1 the operation id;
 * 84 a payment's status changed (cancelled, or its invoice confirmed or rejected).
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.syronix.payments.InvoiceRecord;
import net.syronix.payments.Payment;
import net.syronix.payments.PaymentAccount;
import net.syronix.payments.PaymentAction;
import net.syronix.payments.PaymentBase;
import net.syronix.payments.PaymentCommission;
import net.syronix.payments.PaymentCurrency;
import net.syronix.payments.PaymentField;
import net.syronix.payments.PaymentRedirect;
import net.syronix.payments.PaymentState;
import net.syronix.payments.Wallet;
import net.syronix.payments.WalletPayment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Account;
import stubs.terminal.Payments;
import stubs.terminal.TradeServer;

@Implements(PaymentBase.class)
public class ShadowPaymentBase {
    static final int EVENT_WITHDRAWAL = 76, EVENT_DEPOSIT = 77, EVENT_FAILED = 78, EVENT_INVOICE = 80, EVENT_STATUS = 84, EVENT_ACCOUNTS = 85;

    /** the invoice last answered */
    private static InvoiceRecord invoice;
    private static int invoiceRequests;

    private static Payments payments() {
        return Core.server().payments;
    }

    private static Account account() {
        return Core.server().current();
    }

    @Implementation
    protected static boolean isAvailable() {
        return account() != null && Core.server().status() >= TradeServer.STATUS_CONNECTED;
    }

    @Implementation
    protected static Wallet[] getWallets() {
        List<Wallet> list = new ArrayList<>();
        for (Payments.Wallet w : payments().wallets)
            list.add(wallet(w));
        return list.toArray(new Wallet[0]);
    }

    @Implementation
    protected static PaymentAccount[] getAccounts(int walletType, int walletPaymentType, String walletLogin) {
        List<PaymentAccount> list = new ArrayList<>();
        for (Payments.Saved s : payments().saved(account(), walletType, walletPaymentType, walletLogin))
            list.add(new PaymentAccount(s.id, s.owner.login, s.wallet.type, s.wallet.paymentType, s.wallet.login,
                    String.valueOf(s.id), s.currency, "", "", s.number, 0L, s.owner.name, "", "", ""));
        return list.toArray(new PaymentAccount[0]);
    }

    @Implementation
    protected static int getPaymentTotal() {
        return payments().payments(account()).size();
    }

    @Implementation
    protected static List<Payment> getPayments(int from, int count) {
        List<Payments.Payment> all = payments().payments(account());
        List<Payment> list = new ArrayList<>();
        for (int i = Math.max(from, 0); i < all.size() && i < from + count; i++)
            list.add(payment(all.get(i)));
        return list;
    }

    @Implementation
    protected static Payment findPayment(long recordId) {
        Payments.Payment p = payments().payment(account(), recordId);
        return p == null ? null : payment(p);
    }

    @Implementation
    protected static boolean cancel(long recordId) {
        return settled(payments().cancel(account(), recordId));
    }

    @Implementation
    protected static int deposit(String wallet, double amount, String currency, ArrayList providers, int languageId) {
        return open(wallet, true, amount, currency);
    }

    @Implementation
    protected static int withdraw(String wallet, double amount, String currency, ArrayList providers, int languageId) {
        return open(wallet, false, amount, currency);
    }

    private static int open(String wallet, boolean deposit, double amount, String currency) {
        if (account() == null)
            return 0;
        Payments.Operation op = payments().open(account(), wallet, deposit, amount, currency);
        if (op.payment == null)
            Core.post(EVENT_FAILED, op.id, 0, null);
        else
            Core.post(deposit ? EVENT_DEPOSIT : EVENT_WITHDRAWAL, op.id, op.payment.state, null);
        return op.id;
    }

    @Implementation
    protected static WalletPayment getWalletPayment(int operationId) {
        Payments.Operation op = payments().operation(operationId);
        if (op == null || op.payment == null)
            return null;
        Payments.Payment p = op.payment;
        PaymentRedirect redirect = null;
        if ("page".equals(p.wallet.mode) && p.state == Payments.PROCESSING) {
            // the wallet's payment page: the stand-in's summary of the payment
            String html = "<html><body><h3>" + p.wallet.page + "</h3><p>" + p.amount + " " + p.currency
                    + "</p><p>Payment " + p.recordId + "</p></body></html>";
            redirect = new PaymentRedirect("GET", "data:text/html," + android.net.Uri.encode(html),
                    Collections.emptyList(), Collections.emptyList(), null);
        }
        return new WalletPayment(op.code, payment(p), redirect);
    }

    @Implementation
    protected static int getLastOperation() {
        return payments().lastOperation;
    }

    @Implementation
    protected static InvoiceRecord getInvoiceRecord() {
        return invoice;
    }

    @Implementation
    protected static int getInvoice(long recordId) {
        int request = ++invoiceRequests;
        Payments.Payment p = payments().payment(account(), recordId);
        String html = payments().invoice(p);
        if (html == null) {
            Core.post(EVENT_FAILED, request, 0, null);
        } else {
            invoice = new InvoiceRecord(payment(p), html);
            Core.post(EVENT_INVOICE, request, 0, null);
        }
        return request;
    }

    @Implementation
    protected static boolean confirmInvoice(long recordId) {
        return settled(payments().settleInvoice(account(), recordId, true));
    }

    @Implementation
    protected static boolean rejectInvoice(long recordId) {
        return settled(payments().settleInvoice(account(), recordId, false));
    }

    private static boolean settled(boolean changed) {
        if (changed)
            Core.post(EVENT_STATUS, 0, 0, null);
        return changed;
    }

    @Implementation
    protected static int addAccount(String wallet, List<PaymentField> fields, String currency, int languageId) {
        if (account() == null)
            return 0;
        Payments.Operation op = payments().addAccount(account(), wallet, currency);
        Core.post(EVENT_ACCOUNTS, op.id, 0, null);
        return op.id;
    }

    @Implementation
    protected static int deleteAccount(long accountId) {
        Payments.Operation op = account() == null ? null : payments().deleteAccount(account(), accountId);
        if (op == null)
            return 0;
        Core.post(EVENT_ACCOUNTS, op.id, 0, null);
        return op.id;
    }

    // ------------------------------------------------------------------ the app's records

    static Wallet wallet(Payments.Wallet w) {
        List<PaymentCurrency> currencies = new ArrayList<>();
        for (String c : w.currencies) {
            String[] f = c.split(":");
            currencies.add(new PaymentCurrency(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]),
                    Double.parseDouble(f[3]), Double.parseDouble(f[4])));
        }
        List<PaymentCommission> commissions = new ArrayList<>();
        for (String c : w.commissions) {
            String[] f = c.split(":");
            commissions.add(new PaymentCommission(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                    Double.parseDouble(f[3]), Double.parseDouble(f[4]), Double.parseDouble(f[5]),
                    Double.parseDouble(f[6]), Double.parseDouble(f[7])));
        }
        List<PaymentField> fields = new ArrayList<>();
        for (String c : w.fields) {
            String[] f = c.split(":");
            fields.add(new PaymentField(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]),
                    Integer.parseInt(f[4]), Integer.parseInt(f[5]), f[6]));
        }
        return new Wallet(w.name, w.login, w.type, w.actions, "", w.paymentType, currencies, commissions, fields,
                new ArrayList<>());
    }

    static Payment payment(Payments.Payment p) {
        TradeServer server = Core.server();
        int digits = 2;
        double userAmount = p.userAmount(server);
        double userCommission = p.commission == 0 ? 0 : Math.round(p.commission * userAmount / p.amount * 100) / 100.0;
        // the app takes the payment's times in seconds (the stand-in keeps them in ms)
        return new Payment(p.recordId, p.dealId, p.createdAt / 1000, p.completedAt / 1000,
                p.deposit ? PaymentAction.DEPOSIT : PaymentAction.WITHDRAWAL, p.wallet.type, p.wallet.name,
                p.wallet.paymentType, "", p.wallet.login, "", "", p.wallet.name, PaymentState.values()[p.state],
                userAmount, userCommission, p.owner.currency, digits, p.amount, p.commission, p.currency, digits);
    }
}
