/*
 * Stand-in for the payment service of a broker's trade server (part of the in-memory trade server
 * behind the terminal core's stand-in): the wallets of payments.txt, the payment accounts (cards,
 * bank accounts) saved per trading account, and the payments made. A wallet's mode says how its
 * payments go on: "direct" ones are booked at once as balance operations; "page" ones wait on the
 * wallet's payment page (here the stand-in's own summary page) and are cancelled when the user
 * leaves it; "invoice" ones wait for their invoice to be confirmed (then booked) or rejected.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Payments {
    // operation codes, as the app's payment screens tell them apart
    public static final int OP_DELETE_ACCOUNT = 0, OP_ADD_ACCOUNT = 2, OP_DEPOSIT = 42, OP_WITHDRAW = 43;
    // payment states, numbered as the app's PaymentState orders them
    public static final int PROCESSING = 1, WAITING = 2, COMPLETED = 5, REJECTED = 6, CANCELED = 7;

    /** a payment system of the server; the lists are the data file's columns, one entry per ',' */
    public static final class Wallet {
        public final String name, login, mode, page;
        public final int type, actions, paymentType;
        public final String[] currencies, commissions, fields;

        Wallet(String[] f) {
            name = f[0];
            login = f[1];
            type = Integer.parseInt(f[2]);
            actions = Integer.parseInt(f[3]);
            paymentType = Integer.parseInt(f[4]);
            mode = f[5];
            currencies = list(f[6]);
            commissions = list(f[7]);
            fields = list(f[8]);
            page = f[9];
        }

        private static String[] list(String column) {
            return column.isEmpty() ? new String[0] : column.split(",");
        }
    }

    /** a card or bank account saved for a wallet */
    public static final class Saved {
        public final long id;
        public final Account owner;
        public final Wallet wallet;
        public final String currency, number;

        Saved(long id, Account owner, Wallet wallet, String currency, String number) {
            this.id = id;
            this.owner = owner;
            this.wallet = wallet;
            this.currency = currency;
            this.number = number;
        }
    }

    /** a deposit or withdrawal; times in ms */
    public static final class Payment {
        public final long recordId, createdAt;
        public final Account owner;
        public final Wallet wallet;
        public final boolean deposit;
        public final double amount, commission;
        public final String currency;
        public long dealId, completedAt;
        public int state;

        Payment(long recordId, long createdAt, Account owner, Wallet wallet, boolean deposit, double amount,
                double commission, String currency) {
            this.recordId = recordId;
            this.createdAt = createdAt;
            this.owner = owner;
            this.wallet = wallet;
            this.deposit = deposit;
            this.amount = amount;
            this.commission = commission;
            this.currency = currency;
        }

        /** the amount in the account's currency: the server books deposits and withdrawals at its rate */
        public double userAmount(TradeServer server) {
            double rate = server.rate(currency, owner.currency);
            return rate == 0 ? amount : Math.round(amount * rate * 100) / 100.0;
        }
    }

    /** the answer to an operation: the payment it made, or none when it failed */
    public static final class Operation {
        public final int id, code;
        public final Payment payment;

        Operation(int id, int code, Payment payment) {
            this.id = id;
            this.code = code;
            this.payment = payment;
        }
    }

    private final TradeServer server;
    public final List<Wallet> wallets = new ArrayList<>();
    private final List<Saved> saved = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final Map<Integer, Operation> operations = new HashMap<>();
    private long nextId = 1;
    private int nextOperation = 1;
    public int lastOperation;

    Payments(TradeServer server, List<String[]> rows) {
        this.server = server;
        for (String[] f : rows)
            wallets.add(new Wallet(f));
    }

    public synchronized Wallet wallet(String name) {
        for (Wallet w : wallets)
            if (w.name.equals(name))
                return w;
        return null;
    }

    public synchronized List<Saved> saved(Account owner, int walletType, int paymentType, String walletLogin) {
        List<Saved> list = new ArrayList<>();
        for (Saved s : saved)
            if (s.owner == owner && s.wallet.type == walletType && s.wallet.paymentType == paymentType
                    && s.wallet.login.equals(walletLogin))
                list.add(s);
        return list;
    }

    /** the payments of the account, newest first */
    public synchronized List<Payment> payments(Account owner) {
        List<Payment> list = new ArrayList<>();
        for (Payment p : payments)
            if (p.owner == owner)
                list.add(0, p);
        return list;
    }

    public synchronized Payment payment(Account owner, long recordId) {
        for (Payment p : payments)
            if (p.owner == owner && p.recordId == recordId)
                return p;
        return null;
    }

    public synchronized Operation operation(int id) {
        return operations.get(id);
    }

    private Operation answer(int code, Payment payment) {
        Operation op = new Operation(nextOperation++, code, payment);
        operations.put(op.id, op);
        lastOperation = code;
        return op;
    }

    /** saves a payment account of the wallet; the stand-in numbers it by its id */
    public synchronized Operation addAccount(Account owner, String walletName, String currency) {
        Wallet w = wallet(walletName);
        if (owner != null && w != null) {
            long id = nextId++;
            saved.add(new Saved(id, owner, w, currency, String.format("**** %04d", id % 10000)));
        }
        return answer(OP_ADD_ACCOUNT, null);
    }

    /** removes a saved payment account; null when the account has none of that id */
    public synchronized Operation deleteAccount(Account owner, long id) {
        return saved.removeIf(s -> s.owner == owner && s.id == id) ? answer(OP_DELETE_ACCOUNT, null) : null;
    }

    /**
     * Opens a deposit or withdrawal of amount in currency through the wallet, inside the wallet's
     * limits and, for a withdrawal, the account's balance; the commission is the wallet's first
     * one for the direction and amount. The answer holds no payment when it was refused.
     */
    public synchronized Operation open(Account owner, String walletName, boolean deposit, double amount, String currency) {
        int code = deposit ? OP_DEPOSIT : OP_WITHDRAW;
        Wallet w = wallet(walletName);
        double[] limits = w == null ? null : limits(w, currency, deposit);
        if (owner == null || limits == null || amount < limits[0] || amount > limits[1])
            return answer(code, null);
        Payment p = new Payment(nextId++, server.now(), owner, w, deposit, amount, commission(w, deposit, amount), currency);
        if (!deposit && p.userAmount(server) > owner.balance)
            return answer(code, null);
        payments.add(p);
        p.state = "invoice".equals(w.mode) ? WAITING : PROCESSING;
        if ("direct".equals(w.mode))
            book(p);
        return answer(code, p);
    }

    /** the limits of the wallet's currency for the direction: min, max; null when not offered */
    private static double[] limits(Wallet w, String currency, boolean deposit) {
        for (String c : w.currencies) {
            String[] f = c.split(":");
            if (f[0].equals(currency))
                return deposit ? new double[]{Double.parseDouble(f[1]), Double.parseDouble(f[2])}
                        : new double[]{Double.parseDouble(f[3]), Double.parseDouble(f[4])};
        }
        return null;
    }

    /** commission columns: currency:mode:entry:value:rangeFrom:rangeTo:minimal:maximal; entry 1 withdrawals, 2 deposits */
    private static double commission(Wallet w, boolean deposit, double amount) {
        for (String c : w.commissions) {
            String[] f = c.split(":");
            int mode = Integer.parseInt(f[1]), entry = Integer.parseInt(f[2]);
            double value = Double.parseDouble(f[3]), from = Double.parseDouble(f[4]), to = Double.parseDouble(f[5]);
            if ((entry == 1 && deposit) || (entry == 2 && !deposit) || amount < from || (to != 0 && amount > to))
                continue;
            double fee = mode == 3 ? value * amount / 100 : value;
            double min = Double.parseDouble(f[6]), max = Double.parseDouble(f[7]);
            if (min > 0 && fee < min)
                fee = min;
            if (max > 0 && fee > max)
                fee = max;
            return Math.round(fee * 100) / 100.0;
        }
        return 0;
    }

    /** books the payment on the account's balance */
    private void book(Payment p) {
        double value = p.userAmount(server);
        p.dealId = server.balance(p.owner, p.deposit ? value : -value, (p.deposit ? "Deposit " : "Withdrawal ") + p.wallet.name);
        p.completedAt = server.now();
        p.state = COMPLETED;
    }

    /** the wallet's page done: its processor books a payment that waits on the page (the processor's side, which no screen of the app does); false for any other */
    public synchronized boolean completePage(Account owner, long recordId) {
        Payment p = payment(owner, recordId);
        if (p == null || p.state != PROCESSING || !"page".equals(p.wallet.mode))
            return false;
        book(p);
        return true;
    }

    /** cancels a payment still pending */
    public synchronized boolean cancel(Account owner, long recordId) {
        Payment p = payment(owner, recordId);
        if (p == null || p.state > WAITING)
            return false;
        p.state = CANCELED;
        p.completedAt = server.now();
        return true;
    }

    /** the invoice of a payment waiting for it, as a page; null when there is none */
    public synchronized String invoice(Payment p) {
        if (p == null || !"invoice".equals(p.wallet.mode))
            return null;
        return "<html><body><h3>Invoice " + p.recordId + "</h3><p>" + (p.deposit ? "Deposit" : "Withdrawal") + " of "
                + p.amount + " " + p.currency + " through " + p.wallet.name + "</p><p>Commission " + p.commission
                + " " + p.currency + "</p></body></html>";
    }

    /** confirms (booked) or rejects a payment waiting for its invoice */
    public synchronized boolean settleInvoice(Account owner, long recordId, boolean confirm) {
        Payment p = payment(owner, recordId);
        if (p == null || p.state != WAITING || !"invoice".equals(p.wallet.mode))
            return false;
        if (confirm)
            book(p);
        else {
            p.state = REJECTED;
            p.completedAt = server.now();
        }
        return true;
    }
}
