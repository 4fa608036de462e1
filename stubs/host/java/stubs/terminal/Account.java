/*
 * Stand-in for an account on a broker's trade server and its trading state (part of the terminal
 * core's stand-in, see TradeServer). Accounts come from accounts.txt or demo registration.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Account {
    public final ServerEntry server;
    public final long login;
    public String password;           // master password
    public String investor;           // investor (read only) password
    public final String name;
    public final String email;
    public final String phone;
    public final String currency;
    public final int leverage;
    public final boolean demo;
    public final String group;
    public final boolean hedging;
    public final long created;

    // trading state
    public double balance;
    public double credit;
    public final Map<Long, Position> positions = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final List<Order> historyOrders = new ArrayList<>();
    public final List<Deal> deals = new ArrayList<>();
    /** by position id: the highest and lowest profit the position reached while open */
    public final Map<Long, double[]> excursions = new java.util.HashMap<>();
    /** the market watch of this account: symbol names in their order */
    public final List<String> selected = new ArrayList<>();
    public boolean investorSession;

    // the terminal's own record of the account (its accounts base)
    public boolean listed;            // shown in the terminal's account list
    public String savedPassword;      // kept by the terminal when the user asked to save it
    public long lastAccess;           // ms

    Account(ServerEntry server, long login, String password, String investor, String name, String email, String phone,
            String currency, int leverage, boolean demo, String group, boolean hedging, long created) {
        this.server = server;
        this.login = login;
        this.password = password;
        this.investor = investor;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.currency = currency;
        this.leverage = leverage;
        this.demo = demo;
        this.group = group;
        this.hedging = hedging;
        this.created = created;
    }

    public int currencyDigits() {
        return 2;
    }
}
