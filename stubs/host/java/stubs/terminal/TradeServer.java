/*
 * Stand-in for the terminal's native core and the brokers' trade servers it spoke to, for the
 * Robolectric host: a plain in-memory trade server. Servers and companies come from servers.txt,
 * accounts from accounts.txt and from demo registration, symbols with their specifications from
 * symbols.txt (all in this package's resources). Prices move tick by tick from each symbol's start
 * price; market orders fill at the current bid/ask, pending orders trigger when the price crosses
 * them, SL/TP close positions; balance, equity and margin are computed from the account's deals and
 * positions. The shadows in stubs.terminal.shadows turn the app's native calls into calls here and
 * this server's changes into the app's events (see Listener).
 */
package stubs.terminal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TradeServer {
    /** What changed, told to the listeners (the shadows turn these into the app's events). */
    public interface Listener {
        /** connection status changed: arg1 the new status (STATUS_*) */
        int CONNECTION = 1;
        /** a quote moved: arg1 the symbol id */
        int TICK = 2;
        /** positions, orders, deals or balance of the current account changed */
        int TRADE = 3;
        /** the current account's market watch changed */
        int SELECTED = 4;
        /** a trade request finished: arg1 the return code, arg2 the request id, obj the TradeReply */
        int TRADE_RESULT = 5;
        /** the terminal's account list changed */
        int ACCOUNTS = 6;
        /** a demo registration finished: arg1 0 on success, obj the new Account */
        int ALLOCATION = 7;
        /** a login was refused: arg1 LOGIN_* code */
        int LOGIN_FAILED = 8;
        /** the servers base changed */
        int SERVERS = 10;

        void onChange(int what, int arg1, int arg2, Object obj);
    }

    // connection statuses, as the app compares them (4 = connected and synchronized)
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_AUTHORIZING = 2;
    public static final int STATUS_CONNECTED = 3;
    public static final int STATUS_SYNCHRONIZED = 4;

    // login results
    public static final int LOGIN_OK = -1;
    public static final int LOGIN_INVALID_PASSWORD = 0;   // the app's ACCOUNT_INVALID_PASSWORD
    public static final int LOGIN_NEED_PASSWORD = 1;      // the app's ACCOUNT_NEED_PASSWORD
    public static final int LOGIN_NO_SERVER = 3;
    public static final int LOGIN_NO_ACCOUNT = 4;

    /**
     * Quotes here are made up locally: each symbol in its session takes one random step per tick
     * period, starting from its start price. A broker's trade server instead passes on prices from
     * the market whenever they change.
     */
    public static final long TICK_PERIOD_MS = 1000;

    private static TradeServer instance;

    public final List<ServerEntry> servers = new ArrayList<>();
    public final List<SymbolSpec> symbols = new ArrayList<>();
    public final List<Account> accounts = new ArrayList<>();
    private final Map<String, SymbolSpec> symbolsByName = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, TradeReply> replies = new LinkedHashMap<>();
    private final SecureRandom secureRandom = new SecureRandom();
    private ScheduledExecutorService ticker;

    private Account current;
    private int status = STATUS_DISCONNECTED;
    private long nextTicket = 1000;
    private int nextRequest = 1;
    private Account lastAllocated;

    /** the terminal's preferences, certificates and OTP storage, kept as sent */
    public final Map<String, Object> preferences = new HashMap<>();
    public final Map<String, byte[][]> keys = new HashMap<>();
    public final Map<String, String> otpSecrets = new HashMap<>();
    public String otpPassword;
    /** the e-mails and text messages sent: the last verification code sent to each address or phone number */
    public final Map<String, Long> outbox = new HashMap<>();
    public long timeDelta;

    /** mail, news and the record bases (journal, analytics, push notifications) */
    public final Mail mail = new Mail(this);
    public final News news = new News(System.currentTimeMillis());
    public final Records records = new Records();
    /** the payment service: wallets of payments.txt, saved payment accounts, deposits and withdrawals */
    public final Payments payments = new Payments(this, read("payments.txt", 10));

    /** the last count bars of the symbol for the chart period, oldest first */
    public List<BarHistory.Bar> bars(SymbolSpec s, int period, int count) {
        return BarHistory.bars(s, period, count, now() / 1000);
    }

    public static synchronized TradeServer get() {
        if (instance == null) {
            instance = new TradeServer();
            instance.load();
        }
        return instance;
    }

    // ------------------------------------------------------------------ data files

    private void load() {
        for (String[] f : read("servers.txt", 8))
            servers.add(new ServerEntry(f));
        long id = 1;
        for (String[] f : read("symbols.txt", 25)) {
            SymbolSpec s = new SymbolSpec(id++, f);
            symbols.add(s);
            symbolsByName.put(s.name, s);
        }
        long now = System.currentTimeMillis();
        for (String[] f : read("accounts.txt", 13)) {
            ServerEntry server = server(f[0]);
            if (server == null)
                continue;
            Account a = new Account(server, Long.parseLong(f[1]), f[2], f[3], f[4], f[5], f[6], server.currency,
                    Integer.parseInt(f[7]), "demo".equals(f[9]), f[10], !"netting".equals(f[11]), now);
            a.listed = "1".equals(f[12]);
            if (a.listed)
                a.savedPassword = a.password;
            deposit(a, Double.parseDouble(f[8]), "Deposit", now);
            accounts.add(a);
        }
    }

    private static List<String[]> read(String name, int fields) {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = TradeServer.class.getResourceAsStream("/stubs/terminal/" + name)) {
            if (in == null)
                throw new IllegalStateException("missing data file stubs/terminal/" + name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                String[] f = line.split("\\|", -1);
                if (f.length < fields)
                    throw new IllegalStateException(name + ": " + fields + " fields expected: " + line);
                for (int i = 0; i < f.length; i++)
                    f[i] = f[i].trim();
                rows.add(f);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    // ------------------------------------------------------------------ listeners and ticker

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void fire(int what, int arg1, int arg2, Object obj) {
        for (Listener l : listeners)
            l.onChange(what, arg1, arg2, obj);
    }

    /** starts the quotes; called once the terminal is initialized */
    public synchronized void start() {
        if (ticker != null)
            return;
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-trade-server-ticker");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, TICK_PERIOD_MS, TICK_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (ticker != null) {
            ticker.shutdownNow();
            ticker = null;
        }
    }

    /** one tick of every symbol, then the triggers of every account */
    public void tick() {
        long now = now();
        List<SymbolSpec> moved = new ArrayList<>();
        boolean tradeChanged;
        synchronized (this) {
            for (SymbolSpec s : symbols) {
                if (!s.inSession(now))
                    continue;
                s.tick(now);
                moved.add(s);
            }
            boolean changed = false;
            for (Account a : accounts)
                changed |= checkTriggers(a, now) && a == current;
            tradeChanged = changed || (current != null && !current.positions.isEmpty());
        }
        for (SymbolSpec s : moved)
            fire(Listener.TICK, (int) s.id, 0, s.name);
        if (tradeChanged)
            fire(Listener.TRADE, 0, 0, null);
    }

    /**
     * Server time in this stub is just the local system clock. No time is received from a server,
     * so sessions, expirations and deal times all follow the host machine's clock.
     */
    public long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ servers

    public synchronized ServerEntry server(String name) {
        for (ServerEntry s : servers)
            if (s.name.equalsIgnoreCase(name))
                return s;
        return null;
    }

    public synchronized ServerEntry server(byte[] hash) {
        for (ServerEntry s : servers)
            if (s.is(hash))
                return s;
        return null;
    }

    /** servers whose name or company holds the phrase (case-insensitive); all for an empty one */
    public synchronized List<ServerEntry> findServers(String phrase) {
        List<ServerEntry> found = new ArrayList<>();
        String p = phrase == null ? "" : phrase.trim().toLowerCase();
        for (ServerEntry s : servers)
            if (p.isEmpty() || s.name.toLowerCase().contains(p) || s.company.toLowerCase().contains(p))
                found.add(s);
        return found;
    }

    /** adds a server the terminal learned of (from broker information); a known server stays as it is */
    public synchronized ServerEntry addServer(String name, String company, String website) {
        ServerEntry old = server(name);
        if (old != null)
            return old;
        ServerEntry entry = new ServerEntry(new String[]{name, company == null ? "" : company,
                website == null ? "" : website, "0", "0", "USD", "real\\standard", "100"});
        servers.add(entry);
        fire(Listener.SERVERS, 0, 0, null);
        return entry;
    }

    /** company names in the order of the servers file */
    public synchronized List<String> companies() {
        List<String> names = new ArrayList<>();
        for (ServerEntry s : servers)
            if (!names.contains(s.company))
                names.add(s.company);
        return names;
    }

    // ------------------------------------------------------------------ accounts and login

    public synchronized Account account(byte[] serverHash, long login) {
        for (Account a : accounts)
            if (a.login == login && (serverHash == null || a.server.is(serverHash)))
                return a;
        return null;
    }

    /** the terminal's account list: accounts added by login or registration, newest access first */
    public synchronized List<Account> listedAccounts() {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts)
            if (a.listed)
                list.add(a);
        Collections.sort(list, (x, y) -> Long.compare(y.lastAccess, x.lastAccess));
        return list;
    }

    public synchronized boolean removeListed(byte[] serverHash, long login) {
        Account a = account(serverHash, login);
        if (a == null || !a.listed)
            return false;
        a.listed = false;
        a.savedPassword = null;
        if (a == current)
            disconnect();
        fire(Listener.ACCOUNTS, 0, 0, null);
        return true;
    }

    /** adds an account to the terminal's list (before a login), keeping the password if given */
    public synchronized boolean addListed(byte[] serverHash, long login, String password) {
        Account a = account(serverHash, login);
        if (a == null)
            return false;
        a.listed = true;
        if (password != null && !password.isEmpty())
            a.savedPassword = password;
        fire(Listener.ACCOUNTS, 0, 0, null);
        return true;
    }

    public synchronized Account current() {
        return current;
    }

    public synchronized int status() {
        return status;
    }

    private void setStatus(int value) {
        status = value;
        fire(Listener.CONNECTION, value, 0, current);
    }

    /**
     * Logs in: the server must exist, the account must be on it and the password must be its master
     * or investor password (the saved one when none is given). Returns LOGIN_OK or the refusal code.
     */
    public synchronized int login(byte[] serverHash, long login, String password, boolean savePassword) {
        if (current != null)
            disconnect();
        ServerEntry server = server(serverHash);
        if (server == null) {
            fire(Listener.LOGIN_FAILED, LOGIN_NO_SERVER, (int) login, null);
            return LOGIN_NO_SERVER;
        }
        setStatus(STATUS_CONNECTING);
        Account a = account(serverHash, login);
        if (a == null) {
            setStatus(STATUS_DISCONNECTED);
            fire(Listener.LOGIN_FAILED, LOGIN_INVALID_PASSWORD, (int) login, null);
            return LOGIN_NO_ACCOUNT;
        }
        String pass = password == null || password.isEmpty() ? a.savedPassword : password;
        if (pass == null) {
            setStatus(STATUS_DISCONNECTED);
            fire(Listener.LOGIN_FAILED, LOGIN_NEED_PASSWORD, (int) login, a);
            return LOGIN_NEED_PASSWORD;
        }
        setStatus(STATUS_AUTHORIZING);
        boolean master = pass.equals(a.password);
        if (!master && !pass.equals(a.investor)) {
            setStatus(STATUS_DISCONNECTED);
            fire(Listener.LOGIN_FAILED, LOGIN_INVALID_PASSWORD, (int) login, a);
            return LOGIN_INVALID_PASSWORD;
        }
        a.investorSession = !master;
        a.listed = true;
        a.lastAccess = now();
        if (savePassword)
            a.savedPassword = pass;
        if (a.selected.isEmpty())
            for (SymbolSpec s : symbols)
                if (s.path.startsWith("Forex"))
                    a.selected.add(s.name);
        current = a;
        setStatus(STATUS_CONNECTED);
        fire(Listener.ACCOUNTS, 0, 0, null);
        setStatus(STATUS_SYNCHRONIZED);
        fire(Listener.SELECTED, 0, 0, null);
        fire(Listener.TRADE, 0, 0, null);
        return LOGIN_OK;
    }

    public synchronized void disconnect() {
        if (status == STATUS_DISCONNECTED && current == null)
            return;
        current = null;
        setStatus(STATUS_DISCONNECTED);
    }

    /** changes the master (investor false) or investor password of the current account */
    public synchronized boolean changePassword(String oldPassword, String newPassword, boolean investor) {
        Account a = current;
        if (a == null || a.investorSession || newPassword == null || newPassword.length() < minPassword())
            return false;
        if (oldPassword != null && !oldPassword.isEmpty() && !oldPassword.equals(a.password))
            return false;
        if (investor)
            a.investor = newPassword;
        else {
            a.password = newPassword;
            if (a.savedPassword != null)
                a.savedPassword = newPassword;
        }
        return true;
    }

    public int minPassword() {
        return 8;
    }

    /**
     * Registration: a new account on the server (a demo account where the server offers them, else a
     * real one) with the deposit and leverage asked for and generated master and investor
     * passwords. The account joins the terminal's list.
     */
    /** sends a new six-digit verification code to an e-mail address or phone number (kept in the outbox) */
    public synchronized long sendCode(String contact) {
        // This stub sends no e-mail or text message. The code is only drawn, from 100000 to
        // 999999, and kept in the outbox under the address or number, where a test can read it
        // back.
        long code = 100000 + secureRandom.nextInt(900000);
        outbox.put(contact, code);
        return code;
    }

    public synchronized Account register(byte[] serverHash, String name, String email, String phone, String group,
                                         double deposit, int leverage) {
        ServerEntry server = server(serverHash);
        if (server == null) {
            fire(Listener.ALLOCATION, 1, 0, null);
            return null;
        }
        long login = 5000000;
        for (Account a : accounts)
            if (a.server == server)
                login = Math.max(login, a.login);
        login += 1 + secureRandom.nextInt(97);
        int lev = leverage > 0 ? leverage : server.leverages[0];
        Account a = new Account(server, login, password(), password(), name, email, phone, server.currency, lev,
                server.demo, group == null || group.isEmpty() ? server.groups[0] : group, true, now());
        if (server.demo)
            deposit(a, deposit > 0 ? deposit : 10000, "Demo deposit", now());
        a.listed = true;
        accounts.add(a);
        lastAllocated = a;
        fire(Listener.ACCOUNTS, 0, 0, null);
        fire(Listener.ALLOCATION, 0, 0, a);
        return a;
    }

    public synchronized Account lastAllocated() {
        return lastAllocated;
    }

    /** a password meeting the usual rules: upper and lower case letters, a digit and a sign */
    private String password() {
        String upper = "ABCDEFGHJKLMNPQRSTUVWXYZ", lower = "abcdefghijkmnpqrstuvwxyz", digits = "23456789", signs = "@#$!";
        StringBuilder sb = new StringBuilder();
        sb.append(upper.charAt(secureRandom.nextInt(upper.length())));
        for (int i = 0; i < 5; i++)
            sb.append(lower.charAt(secureRandom.nextInt(lower.length())));
        sb.append(signs.charAt(secureRandom.nextInt(signs.length())));
        sb.append(digits.charAt(secureRandom.nextInt(digits.length())));
        sb.append(digits.charAt(secureRandom.nextInt(digits.length())));
        return sb.toString();
    }

    /** a balance operation on the account (a deposit when amount is positive); returns its deal ticket */
    public synchronized long balance(Account a, double amount, String comment) {
        deposit(a, amount, comment, now());
        if (a == current)
            fire(Listener.TRADE, 0, 0, null);
        return a.deals.get(a.deals.size() - 1).ticket;
    }

    private void deposit(Account a, double amount, String comment, long time) {
        a.balance += amount;
        a.deals.add(new Deal(nextTicket++, 0, 0, "", Deal.BALANCE, Deal.ENTRY_IN, 0, 0, amount, 0, 0, time, comment, 0, 0, 0));
    }

    // ------------------------------------------------------------------ symbols and market watch

    public synchronized SymbolSpec symbol(String name) {
        return name == null ? null : symbolsByName.get(name);
    }

    public synchronized SymbolSpec symbol(long id) {
        for (SymbolSpec s : symbols)
            if (s.id == id)
                return s;
        return null;
    }

    /** symbols whose name or description matches the mask ('*' any text, '?' one character, ',' alternatives) */
    public synchronized List<SymbolSpec> findSymbols(String mask) {
        List<SymbolSpec> found = new ArrayList<>();
        for (SymbolSpec s : symbols)
            if (matches(s.name, mask) || matches(s.path + "\\" + s.name, mask) || (mask != null && !mask.contains("*")
                    && s.description.toLowerCase().contains(mask.toLowerCase())))
                found.add(s);
        return found;
    }

    public static boolean matches(String text, String mask) {
        if (mask == null || mask.isEmpty())
            return true;
        for (String alt : mask.split(",")) {
            alt = alt.trim();
            boolean negate = alt.startsWith("!");
            if (negate)
                alt = alt.substring(1);
            StringBuilder re = new StringBuilder();
            for (char c : alt.toCharArray()) {
                if (c == '*')
                    re.append(".*");
                else if (c == '?')
                    re.append('.');
                else
                    re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
            if (java.util.regex.Pattern.compile(re.toString(), java.util.regex.Pattern.CASE_INSENSITIVE).matcher(text).matches())
                return !negate;
        }
        return false;
    }

    /** the groups (folders) of the symbol paths: "Forex", "Forex\Majors", ... */
    public synchronized List<String> symbolGroups() {
        List<String> groups = new ArrayList<>();
        for (SymbolSpec s : symbols) {
            String[] parts = s.path.split("\\\\");
            StringBuilder g = new StringBuilder();
            for (String p : parts) {
                if (g.length() > 0)
                    g.append('\\');
                g.append(p);
                if (!groups.contains(g.toString()))
                    groups.add(g.toString());
            }
        }
        return groups;
    }

    public synchronized List<SymbolSpec> selected() {
        List<SymbolSpec> list = new ArrayList<>();
        if (current != null)
            for (String name : current.selected) {
                SymbolSpec s = symbol(name);
                if (s != null)
                    list.add(s);
            }
        return list;
    }

    public synchronized boolean select(String name) {
        SymbolSpec s = symbol(name);
        if (current == null || s == null || current.selected.contains(s.name))
            return false;
        current.selected.add(s.name);
        fire(Listener.SELECTED, 0, 0, null);
        return true;
    }

    /** a symbol with open positions or orders can't leave the market watch */
    public synchronized boolean canUnselect(String name) {
        if (current == null)
            return false;
        for (Position p : current.positions.values())
            if (p.symbol.equals(name))
                return false;
        for (Order o : current.orders.values())
            if (o.symbol.equals(name))
                return false;
        return current.selected.contains(name);
    }

    public synchronized boolean unselect(String name) {
        if (!canUnselect(name))
            return false;
        current.selected.remove(name);
        fire(Listener.SELECTED, 0, 0, null);
        return true;
    }

    /** moves a symbol of the market watch to the index given */
    public synchronized boolean moveSelected(String name, int index) {
        if (current == null || !current.selected.remove(name))
            return false;
        index = Math.max(0, Math.min(index, current.selected.size()));
        current.selected.add(index, name);
        fire(Listener.SELECTED, 0, 0, null);
        return true;
    }

    // ------------------------------------------------------------------ money calculations

    /** the rate turning an amount in currency 'from' into currency 'to', from the symbols' quotes */
    public synchronized double rate(String from, String to) {
        if (from == null || to == null || from.equals(to))
            return 1;
        SymbolSpec direct = symbolsByName.get(from + to);
        if (direct != null)
            return direct.bid();
        SymbolSpec inverse = symbolsByName.get(to + from);
        if (inverse != null)
            return 1 / inverse.ask();
        // through USD
        if (!"USD".equals(from) && !"USD".equals(to)) {
            double a = rate(from, "USD"), b = rate("USD", to);
            if (a > 0 && b > 0)
                return a * b;
        }
        return 1;
    }

    /** profit in the account currency of 'lots' bought (type 0) or sold (type 1) at open, closed at close */
    public synchronized double profit(SymbolSpec s, int type, double lots, double open, double close, String currency) {
        double diff = (type == 0 ? close - open : open - close);
        double money = diff * s.contractSize * lots;
        return round2(money * rate(s.currencyProfit, currency));
    }

    /** margin in the account currency for 'lots' at price */
    public synchronized double margin(SymbolSpec s, int type, double lots, double price, int leverage, String currency) {
        double lev = Math.max(1, leverage);
        double m;
        switch (s.calcMode) {
            case SymbolSpec.CALC_FOREX:
                m = lots * s.contractSize / lev;
                break;
            case SymbolSpec.CALC_FOREX_NO_LEVERAGE:
                m = lots * s.contractSize;
                break;
            case SymbolSpec.CALC_FUTURES:
                return round2(lots * s.marginInitial * s.marginRate * rate(s.currencyMargin, currency));
            case SymbolSpec.CALC_CFDLEVERAGE:
                m = lots * s.contractSize * price / lev;
                break;
            case SymbolSpec.CALC_CFDINDEX:
            case SymbolSpec.CALC_CFD:
            default:
                m = lots * s.contractSize * price;
                break;
        }
        m *= s.marginRate;
        // forex margin is in the base currency, CFD margin in the profit currency of the price
        String in = s.calcMode == SymbolSpec.CALC_FOREX || s.calcMode == SymbolSpec.CALC_FOREX_NO_LEVERAGE
                ? s.currencyMargin : s.currencyProfit;
        return round2(m * rate(in, currency));
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** balance, credit, equity, profit, margin, free margin and margin level of an account */
    public static final class Summary {
        public double balance, credit, profit, swap, equity, margin, marginFree, marginLevel;
    }

    public synchronized Summary summary(Account a) {
        Summary sum = new Summary();
        if (a == null)
            return sum;
        sum.balance = round2(a.balance);
        sum.credit = a.credit;
        double buyMarginBySymbol, total = 0;
        Map<String, double[]> sides = new HashMap<>();
        for (Position p : a.positions.values()) {
            update(a, p);
            sum.profit += p.profit;
            sum.swap += p.swap;
            SymbolSpec s = symbol(p.symbol);
            double[] side = sides.computeIfAbsent(p.symbol, k -> new double[2]);
            side[p.type] += margin(s, p.type, p.volume, p.priceOpen, a.leverage, a.currency);
        }
        for (double[] side : sides.values()) {
            // hedged positions take the margin of the larger side
            buyMarginBySymbol = Math.max(side[0], side[1]);
            total += a.hedging ? buyMarginBySymbol : side[0] + side[1];
        }
        sum.profit = round2(sum.profit);
        sum.equity = round2(sum.balance + sum.credit + sum.profit + sum.swap);
        sum.margin = round2(total);
        sum.marginFree = round2(sum.equity - sum.margin);
        sum.marginLevel = sum.margin > 0 ? round2(sum.equity / sum.margin * 100) : 0;
        return sum;
    }

    /** the price a position closes at now and its profit there */
    private void update(Account a, Position p) {
        SymbolSpec s = symbol(p.symbol);
        p.priceCurrent = p.isBuy() ? s.bid() : s.ask();
        p.profit = profit(s, p.type, p.volume, p.priceOpen, p.priceCurrent, a.currency);
    }

    public synchronized Position position(long ticket) {
        return current == null ? null : current.positions.get(ticket);
    }

    public synchronized List<Position> positions() {
        List<Position> list = new ArrayList<>();
        if (current != null)
            for (Position p : current.positions.values()) {
                update(current, p);
                list.add(p);
            }
        return list;
    }

    public synchronized List<Order> orders() {
        List<Order> list = new ArrayList<>();
        if (current != null)
            for (Order o : current.orders.values()) {
                SymbolSpec s = symbol(o.symbol);
                o.priceCurrent = o.isBuy() ? s.ask() : s.bid();
                list.add(o);
            }
        return list;
    }

    // ------------------------------------------------------------------ trading

    public synchronized TradeReply reply(int requestId) {
        return replies.get(requestId);
    }

    /**
     * Executes a trade request of the current account and returns its request id; the reply is
     * kept (reply(id)) and told to the listeners as TRADE_RESULT.
     */
    public int send(TradeRequest r) {
        TradeReply reply;
        synchronized (this) {
            int id = nextRequest++;
            reply = execute(id, r);
            replies.put(id, reply);
            if (replies.size() > 100) {
                Iterator<Integer> it = replies.keySet().iterator();
                it.next();
                it.remove();
            }
        }
        // The request is carried out synchronously here, so listeners get TRADE_RESULT, and TRADE
        // on success, before send returns. A request to a remote trade server is answered only
        // later.
        fire(Listener.TRADE_RESULT, reply.retcode, reply.requestId, reply);
        if (reply.retcode == TradeReply.DONE || reply.retcode == TradeReply.PLACED)
            fire(Listener.TRADE, 0, 0, null);
        return reply.requestId;
    }

    /** checks a trade request of the current account without executing it: 0 when it would be accepted, else the return code */
    public synchronized int check(TradeRequest r) {
        Account a = current;
        long now = now();
        if (a == null || status != STATUS_SYNCHRONIZED)
            return TradeReply.CONNECTION;
        if (a.investorSession)
            return TradeReply.TRADE_DISABLED;
        Order existing = r.order != 0 ? a.orders.get(r.order) : null;
        Position position = r.position != 0 ? a.positions.get(r.position) : null;
        String name = r.symbol != null ? r.symbol : existing != null ? existing.symbol : position != null ? position.symbol : null;
        SymbolSpec s = symbol(name);
        if (s == null)
            return TradeReply.INVALID;
        switch (r.action) {
            case TradeRequest.PRICE:
            case TradeRequest.REQUEST:
            case TradeRequest.INSTANT:
            case TradeRequest.MARKET:
            case TradeRequest.EXCHANGE: {
                if (r.position != 0) {
                    if (position == null)
                        return TradeReply.POSITION_CLOSED;
                    if (r.volume > 0 && r.volume < position.volume && !s.volumeValid(r.volume))
                        return TradeReply.INVALID_VOLUME;
                    return s.tradeMode == 0 ? TradeReply.TRADE_DISABLED : s.inSession(now) ? 0 : TradeReply.MARKET_CLOSED;
                }
                int side = r.type % 2;
                int mode = checkTradeMode(s, side, true);
                if (mode != 0)
                    return mode;
                if (!s.inSession(now))
                    return TradeReply.MARKET_CLOSED;
                if (!s.volumeValid(r.volume))
                    return TradeReply.INVALID_VOLUME;
                if (!fillValid(s, r.fillType))
                    return TradeReply.INVALID_FILL;
                if (!stopsValid(s, side, side == 0 ? s.bid() : s.ask(), r.sl, r.tp))
                    return TradeReply.INVALID_STOPS;
                double price = side == 0 ? s.ask() : s.bid();
                return summary(a).marginFree - margin(s, side, r.volume, price, a.leverage, a.currency) < 0 ? TradeReply.NO_MONEY : 0;
            }
            case TradeRequest.PENDING: {
                if (r.type < 2 || r.type > 7)
                    return TradeReply.INVALID;
                int mode = checkTradeMode(s, r.type % 2, true);
                if (mode != 0)
                    return mode;
                if (!s.volumeValid(r.volume))
                    return TradeReply.INVALID_VOLUME;
                if (!pendingPriceValid(s, r.type, r.price))
                    return TradeReply.INVALID_PRICE;
                if (!stopsValid(s, r.type % 2, r.type >= 6 ? r.priceTrigger : r.price, r.sl, r.tp))
                    return TradeReply.INVALID_STOPS;
                return r.timeType >= 2 && r.expiration <= now ? TradeReply.INVALID_EXPIRATION : 0;
            }
            case TradeRequest.SLTP:
                if (position == null)
                    return TradeReply.POSITION_CLOSED;
                if (position.sl == r.sl && position.tp == r.tp)
                    return TradeReply.NO_CHANGES;
                return stopsValid(s, position.type, position.isBuy() ? s.bid() : s.ask(), r.sl, r.tp) ? 0 : TradeReply.INVALID_STOPS;
            case TradeRequest.MODIFY:
                if (existing == null)
                    return TradeReply.INVALID_ORDER;
                if (existing.price == r.price && existing.sl == r.sl && existing.tp == r.tp && existing.expiration == r.expiration)
                    return TradeReply.NO_CHANGES;
                return pendingPriceValid(s, existing.type, r.price) && stopsValid(s, existing.type % 2, r.price, r.sl, r.tp)
                        ? 0 : TradeReply.INVALID_PRICE;
            case TradeRequest.REMOVE:
                return existing == null ? TradeReply.INVALID_ORDER : 0;
            case TradeRequest.CLOSE_BY: {
                Position by = a.positions.get(r.positionBy);
                return position == null || by == null || !position.symbol.equals(by.symbol) || position.type == by.type
                        ? TradeReply.INVALID : 0;
            }
            default:
                return TradeReply.INVALID;
        }
    }

    private TradeReply execute(int id, TradeRequest r) {
        Account a = current;
        long now = now();
        if (a == null || status != STATUS_SYNCHRONIZED)
            return fail(id, r, TradeReply.CONNECTION, null);
        if (a.investorSession)
            return fail(id, r, TradeReply.TRADE_DISABLED, null);
        Order existing = r.order != 0 ? a.orders.get(r.order) : null;
        Position position = r.position != 0 ? a.positions.get(r.position) : null;
        String name = r.symbol != null ? r.symbol : existing != null ? existing.symbol : position != null ? position.symbol : null;
        SymbolSpec s = symbol(name);
        if (s == null)
            return fail(id, r, TradeReply.INVALID, null);
        switch (r.action) {
            case TradeRequest.PRICE:
            case TradeRequest.REQUEST:
            case TradeRequest.INSTANT:
            case TradeRequest.MARKET:
            case TradeRequest.EXCHANGE:
                if (r.position != 0)
                    return close(id, a, s, r, position, now);
                return open(id, a, s, r, now);
            case TradeRequest.PENDING:
                return place(id, a, s, r, now);
            case TradeRequest.SLTP: {
                if (position == null)
                    return fail(id, r, TradeReply.POSITION_CLOSED, s);
                if (position.sl == r.sl && position.tp == r.tp)
                    return fail(id, r, TradeReply.NO_CHANGES, s);
                if (!stopsValid(s, position.type, position.isBuy() ? s.bid() : s.ask(), r.sl, r.tp))
                    return fail(id, r, TradeReply.INVALID_STOPS, s);
                position.sl = r.sl;
                position.tp = r.tp;
                position.timeUpdate = now;
                return done(id, r, s, 0, 0, position.volume, 0, now);
            }
            case TradeRequest.MODIFY: {
                if (existing == null)
                    return fail(id, r, TradeReply.INVALID_ORDER, s);
                if (!pendingPriceValid(s, existing.type, r.price) || !stopsValid(s, existing.type % 2, r.price, r.sl, r.tp))
                    return fail(id, r, TradeReply.INVALID_PRICE, s);
                existing.price = s.round(r.price);
                existing.priceTrigger = r.priceTrigger;
                existing.sl = r.sl;
                existing.tp = r.tp;
                existing.timeType = r.timeType;
                existing.expiration = r.expiration;
                return done(id, r, s, 0, existing.ticket, existing.volumeCurrent, existing.price, now);
            }
            case TradeRequest.REMOVE: {
                if (existing == null)
                    return fail(id, r, TradeReply.INVALID_ORDER, s);
                finish(a, existing, Order.CANCELED, now);
                return done(id, r, s, 0, existing.ticket, existing.volumeCurrent, existing.price, now);
            }
            case TradeRequest.CLOSE_BY: {
                Position by = a.positions.get(r.positionBy);
                if (position == null || by == null || !position.symbol.equals(by.symbol) || position.type == by.type)
                    return fail(id, r, TradeReply.INVALID, s);
                return closeBy(id, a, s, r, position, by, now);
            }
            default:
                return fail(id, r, TradeReply.INVALID, s);
        }
    }

    private TradeReply fail(int id, TradeRequest r, int code, SymbolSpec s) {
        return new TradeReply(id, r, code, 0, 0, 0, 0, s == null ? 0 : s.bid(), s == null ? 0 : s.ask(),
                s == null ? 0 : s.digits, now(), "rejected");
    }

    private TradeReply done(int id, TradeRequest r, SymbolSpec s, long deal, long order, double volume, double price, long now) {
        return new TradeReply(id, r, TradeReply.DONE, deal, order, volume, price, s.bid(), s.ask(), s.digits, now, "done");
    }

    private int checkTradeMode(SymbolSpec s, int side, boolean opening) {
        if (s.tradeMode == 0)
            return TradeReply.TRADE_DISABLED;
        if (opening && s.tradeMode == 3)
            return TradeReply.CLOSE_ONLY;
        if (opening && s.tradeMode == 1 && side == 1)
            return TradeReply.LONG_ONLY;
        if (opening && s.tradeMode == 2 && side == 0)
            return TradeReply.SHORT_ONLY;
        return 0;
    }

    /** fill types: 0 FOK, 1 IOC, 2 return; the symbol's flags allow FOK (1) and IOC (2), market execution always returns */
    private boolean fillValid(SymbolSpec s, int fillType) {
        switch (fillType) {
            case 0: return (s.fillFlags & 1) != 0;
            case 1: return (s.fillFlags & 2) != 0;
            case 2: return s.execMode != 2;
            default: return false;
        }
    }

    /** SL below and TP above the price for a buy (side 0), the other way for a sell, at least the stops level away */
    private boolean stopsValid(SymbolSpec s, int side, double price, double sl, double tp) {
        double gap = s.stopsLevel * s.point;
        if (side == 0)
            return (sl == 0 || sl <= price - gap) && (tp == 0 || tp >= price + gap);
        return (sl == 0 || sl >= price + gap) && (tp == 0 || tp <= price - gap);
    }

    /** limits below (buy) or above (sell) the market, stops the other way */
    private boolean pendingPriceValid(SymbolSpec s, int type, double price) {
        if (price <= 0)
            return false;
        double gap = s.stopsLevel * s.point;
        switch (type) {
            case 2: return price <= s.ask() - gap;   // buy limit
            case 3: return price >= s.bid() + gap;   // sell limit
            case 4: case 6: return price >= s.ask() + gap;  // buy stop (limit)
            case 5: case 7: return price <= s.bid() - gap;  // sell stop (limit)
            default: return false;
        }
    }

    private TradeReply open(int id, Account a, SymbolSpec s, TradeRequest r, long now) {
        int side = r.type % 2;
        int mode = checkTradeMode(s, side, true);
        if (mode != 0)
            return fail(id, r, mode, s);
        if (!s.inSession(now))
            return fail(id, r, TradeReply.MARKET_CLOSED, s);
        if (!s.volumeValid(r.volume))
            return fail(id, r, TradeReply.INVALID_VOLUME, s);
        if (!fillValid(s, r.fillType))
            return fail(id, r, TradeReply.INVALID_FILL, s);
        double price = side == 0 ? s.ask() : s.bid();
        // instant and request execution fill at the asked price only within the deviation
        if ((s.execMode == 0 || s.execMode == 1) && r.price > 0
                && Math.abs(price - r.price) > Math.max(r.deviation, 0) * s.point + 1e-12)
            return new TradeReply(id, r, 10004, 0, 0, 0, price, s.bid(), s.ask(), s.digits, now, "requote");
        if (!stopsValid(s, side, side == 0 ? s.bid() : s.ask(), r.sl, r.tp))
            return fail(id, r, TradeReply.INVALID_STOPS, s);
        if (!a.hedging) {
            for (Position p : a.positions.values())
                if (p.symbol.equals(s.name))
                    return fail(id, r, TradeReply.HEDGE_PROHIBITED, s);
        }
        Summary sum = summary(a);
        double need = margin(s, side, r.volume, price, a.leverage, a.currency);
        if (sum.marginFree - need < 0)
            return fail(id, r, TradeReply.NO_MONEY, s);
        // Market orders here always fill in full, in a single deal at the current bid or ask. Only
        // the requote check above ever refuses the price. There is no slippage and no partial
        // fill, whatever fill type was asked for.
        Order order = new Order(nextTicket++, s.name, side, r.volume, price, 0, r.sl, r.tp, 0, 0, r.fillType, now, r.comment);
        Deal deal = fill(a, s, order, side, r.volume, price, r.sl, r.tp, now, 0);
        return done(id, r, s, deal.ticket, order.ticket, r.volume, price, now);
    }

    /** executes an order: a new position (ENTRY_IN) and the order moved to the history as filled */
    private Deal fill(Account a, SymbolSpec s, Order order, int side, double lots, double price, double sl, double tp,
                      long now, int reason) {
        long positionId = order.ticket;
        Position p = new Position(positionId, s.name, side, lots, price, sl, tp, now, order.comment, reason);
        a.positions.put(positionId, p);
        order.positionId = positionId;
        order.priceCurrent = price;
        finish(a, order, Order.FILLED, now);
        // Every deal this stub writes has commission and swap of 0. The symbol's swapLong and
        // swapShort are never charged on open positions, so balance and equity move only by
        // deposits and closing profits.
        Deal deal = new Deal(nextTicket++, order.ticket, positionId, s.name, side, Deal.ENTRY_IN, lots, price, 0, 0, 0,
                now, order.comment, reason, sl, tp);
        a.deals.add(deal);
        if (!a.selected.contains(s.name))
            a.selected.add(s.name);
        return deal;
    }

    private void finish(Account a, Order order, int state, long now) {
        a.orders.remove(order.ticket);
        order.state = state;
        order.timeDone = now;
        if (state == Order.FILLED)
            order.volumeCurrent = 0;
        a.historyOrders.add(order);
    }

    private TradeReply close(int id, Account a, SymbolSpec s, TradeRequest r, Position p, long now) {
        if (p == null)
            return fail(id, r, TradeReply.POSITION_CLOSED, s);
        double lots = r.volume > 0 ? Math.min(r.volume, p.volume) : p.volume;
        if (lots < p.volume && !s.volumeValid(lots))
            return fail(id, r, TradeReply.INVALID_VOLUME, s);
        if (s.tradeMode == 0)
            return fail(id, r, TradeReply.TRADE_DISABLED, s);
        if (!s.inSession(now))
            return fail(id, r, TradeReply.MARKET_CLOSED, s);
        Deal deal = closePart(a, s, p, lots, p.isBuy() ? s.bid() : s.ask(), now, 0, r.comment);
        return done(id, r, s, deal.ticket, deal.order, lots, deal.price, now);
    }

    /** closes 'lots' of a position at price by an opposite order: deal ENTRY_OUT with the profit added to the balance */
    private Deal closePart(Account a, SymbolSpec s, Position p, double lots, double price, long now, int reason, String comment) {
        int side = 1 - p.type;
        Order order = new Order(nextTicket++, s.name, side, lots, price, 0, 0, 0, 0, 0, 0, now, comment);
        order.positionId = p.ticket;
        order.reason = reason;
        order.priceCurrent = price;
        finish(a, order, Order.FILLED, now);
        double profit = profit(s, p.type, lots, p.priceOpen, price, a.currency);
        Deal deal = new Deal(nextTicket++, order.ticket, p.ticket, s.name, side, Deal.ENTRY_OUT, lots, price, profit, 0, 0,
                now, comment != null ? comment : reason == 3 ? "[sl " + price + "]" : reason == 4 ? "[tp " + price + "]" : "",
                reason, p.sl, p.tp);
        a.deals.add(deal);
        a.balance = round2(a.balance + profit);
        p.volume = Math.round((p.volume - lots) * 1e8) / 1e8;
        if (p.volume <= 1e-9)
            a.positions.remove(p.ticket);
        return deal;
    }

    private TradeReply closeBy(int id, Account a, SymbolSpec s, TradeRequest r, Position p, Position by, long now) {
        double lots = Math.min(p.volume, by.volume);
        // both close at the price the other was opened at, so the pair's profit is the difference of their opens
        Order order = new Order(nextTicket++, s.name, 8, lots, by.priceOpen, 0, 0, 0, 0, 0, 0, now, r.comment);
        order.positionId = p.ticket;
        finish(a, order, Order.FILLED, now);
        double profitP = profit(s, p.type, lots, p.priceOpen, by.priceOpen, a.currency);
        a.deals.add(new Deal(nextTicket++, order.ticket, p.ticket, s.name, 1 - p.type, Deal.ENTRY_OUT_BY, lots, by.priceOpen,
                profitP, 0, 0, now, "close by #" + by.ticket, 0, p.sl, p.tp));
        a.deals.add(new Deal(nextTicket++, order.ticket, by.ticket, s.name, 1 - by.type, Deal.ENTRY_OUT_BY, lots, by.priceOpen,
                0, 0, 0, now, "close by #" + p.ticket, 0, by.sl, by.tp));
        a.balance = round2(a.balance + profitP);
        for (Position x : new Position[]{p, by}) {
            x.volume = Math.round((x.volume - lots) * 1e8) / 1e8;
            if (x.volume <= 1e-9)
                a.positions.remove(x.ticket);
        }
        return done(id, r, s, 0, order.ticket, lots, by.priceOpen, now);
    }

    private TradeReply place(int id, Account a, SymbolSpec s, TradeRequest r, long now) {
        if (r.type < 2 || r.type > 7)
            return fail(id, r, TradeReply.INVALID, s);
        int mode = checkTradeMode(s, r.type % 2, true);
        if (mode != 0)
            return fail(id, r, mode, s);
        if (!s.volumeValid(r.volume))
            return fail(id, r, TradeReply.INVALID_VOLUME, s);
        if (!pendingPriceValid(s, r.type, r.price))
            return fail(id, r, TradeReply.INVALID_PRICE, s);
        double entry = r.type >= 6 ? r.priceTrigger : r.price;
        if (!stopsValid(s, r.type % 2, entry, r.sl, r.tp))
            return fail(id, r, TradeReply.INVALID_STOPS, s);
        if (r.timeType >= 2 && r.expiration <= now)
            return fail(id, r, TradeReply.INVALID_EXPIRATION, s);
        Order o = new Order(nextTicket++, s.name, r.type, r.volume, s.round(r.price), r.priceTrigger, r.sl, r.tp,
                r.timeType, r.expiration, r.fillType, now, r.comment);
        o.state = Order.PLACED;
        a.orders.put(o.ticket, o);
        if (!a.selected.contains(s.name))
            a.selected.add(s.name);
        return new TradeReply(id, r, TradeReply.DONE, 0, o.ticket, r.volume, o.price, s.bid(), s.ask(), s.digits, now, "placed");
    }

    /** pending orders crossed by the price fill (stop limits become limits), SL/TP close positions, expired orders go */
    private boolean checkTriggers(Account a, long now) {
        boolean changed = false;
        for (Order o : new ArrayList<>(a.orders.values())) {
            SymbolSpec s = symbol(o.symbol);
            if (o.timeType >= 2 && o.expiration > 0 && o.expiration <= now
                    || o.timeType == 1 && !sameDay(o.timeSetup, now)) {
                finish(a, o, Order.EXPIRED, now);
                changed = true;
                continue;
            }
            boolean hit;
            switch (o.type) {
                case 2: hit = s.ask() <= o.price; break;
                case 3: hit = s.bid() >= o.price; break;
                case 4: case 6: hit = s.ask() >= o.price; break;
                case 5: case 7: hit = s.bid() <= o.price; break;
                default: hit = false;
            }
            if (!hit)
                continue;
            changed = true;
            if (o.type >= 6) {
                // the stop reached: a limit order at the trigger price takes its place
                finish(a, o, Order.FILLED, now);
                Order limit = new Order(nextTicket++, o.symbol, o.type == 6 ? 2 : 3, o.volumeCurrent, o.priceTrigger, 0,
                        o.sl, o.tp, o.timeType, o.expiration, o.fillType, now, o.comment);
                limit.state = Order.PLACED;
                a.orders.put(limit.ticket, limit);
                continue;
            }
            int side = o.type % 2;
            double price = side == 0 ? s.ask() : s.bid();
            if (summary(a).marginFree - margin(s, side, o.volumeCurrent, price, a.leverage, a.currency) < 0) {
                finish(a, o, Order.REJECTED, now);
                continue;
            }
            fill(a, s, o, side, o.volumeCurrent, price, o.sl, o.tp, now, 0);
        }
        for (Position p : new ArrayList<>(a.positions.values())) {
            SymbolSpec s = symbol(p.symbol);
            double price = p.isBuy() ? s.bid() : s.ask();
            double reached = profit(s, p.type, p.volume, p.priceOpen, price, a.currency);
            double[] ex = a.excursions.computeIfAbsent(p.ticket, k -> new double[2]);
            ex[0] = Math.max(ex[0], reached);
            ex[1] = Math.min(ex[1], reached);
            boolean slHit = p.sl > 0 && (p.isBuy() ? price <= p.sl : price >= p.sl);
            boolean tpHit = p.tp > 0 && (p.isBuy() ? price >= p.tp : price <= p.tp);
            if (slHit || tpHit) {
                closePart(a, s, p, p.volume, price, now, slHit ? 3 : 4, null);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean sameDay(long a, long b) {
        return a / 86400000L == b / 86400000L;
    }

    // ------------------------------------------------------------------ history

    /** deals of the current account with from <= time <= to (ms) */
    public synchronized List<Deal> deals(long from, long to) {
        List<Deal> list = new ArrayList<>();
        if (current != null)
            for (Deal d : current.deals)
                if (d.time >= from && d.time <= to)
                    list.add(d);
        return list;
    }

    /** finished orders of the current account set up or done within the period */
    public synchronized List<Order> historyOrders(long from, long to) {
        List<Order> list = new ArrayList<>();
        if (current != null)
            for (Order o : current.historyOrders)
                if (o.timeDone >= from && o.timeSetup <= to)
                    list.add(o);
        return list;
    }

    public synchronized Order historyOrder(long ticket) {
        if (current != null)
            for (Order o : current.historyOrders)
                if (o.ticket == ticket)
                    return o;
        return null;
    }

    /** a closed (or partly closed) position of the history, built from its deals */
    public static final class ClosedPosition {
        public long id;
        public String symbol;
        public int type;
        public long openTime, closeTime;
        public double openVolume, closeVolume, openPrice, closePrice, sl, tp, commission, swap, profit;
        public int closeReason;
        public String comment;
        /** the highest (favourable) and lowest (adverse) profit reached while open */
        public double mfe, mae;
    }

    /** positions of the current account that had a closing deal within the period */
    public synchronized List<ClosedPosition> historyPositions(long from, long to) {
        Map<Long, ClosedPosition> byId = new LinkedHashMap<>();
        if (current == null)
            return new ArrayList<>();
        for (Deal d : current.deals) {
            if (!d.isTrade())
                continue;
            ClosedPosition c = byId.computeIfAbsent(d.positionId, k -> new ClosedPosition());
            c.id = d.positionId;
            c.symbol = d.symbol;
            if (d.entry == Deal.ENTRY_IN) {
                c.type = d.action;
                c.openTime = d.time;
                c.openPrice = (c.openPrice * c.openVolume + d.price * d.volume) / (c.openVolume + d.volume);
                c.openVolume += d.volume;
                c.comment = d.comment;
            } else {
                c.closePrice = (c.closePrice * c.closeVolume + d.price * d.volume) / (c.closeVolume + d.volume);
                c.closeVolume += d.volume;
                c.closeTime = Math.max(c.closeTime, d.time);
                c.closeReason = d.reason;
                c.sl = d.sl;
                c.tp = d.tp;
            }
            c.profit = round2(c.profit + d.profit);
            c.commission += d.commission;
            c.swap += d.swap;
        }
        List<ClosedPosition> list = new ArrayList<>();
        for (ClosedPosition c : byId.values())
            if (c.closeVolume > 0 && c.closeTime >= from && c.closeTime <= to) {
                double[] ex = current.excursions.get(c.id);
                c.mfe = Math.max(ex == null ? 0 : ex[0], c.profit);
                c.mae = Math.min(ex == null ? 0 : ex[1], c.profit);
                list.add(c);
            }
        return list;
    }

    // ------------------------------------------------------------------ one-time passwords

    /** the six digit time-based code (RFC 6238, 30 s steps, HMAC-SHA1) of a secret */
    public int otp(String secret, long timeMs) {
        try {
            long step = (timeMs / 1000 + timeDelta) / 30;
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--) {
                msg[i] = (byte) step;
                step >>= 8;
            }
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return bin % 1000000;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** binds the OTP generator to an account: a new secret kept for it */
    public synchronized boolean otpBind(Account a) {
        if (a == null)
            return false;
        byte[] b = new byte[20];
        secureRandom.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x & 0xff));
        otpSecrets.put(a.server.name + "/" + a.login, sb.toString());
        return true;
    }

    /** the current code of the OTP generator, or -1 when none is bound */
    public synchronized int otpCode() {
        Account a = current;
        String secret = null;
        if (a != null)
            secret = otpSecrets.get(a.server.name + "/" + a.login);
        if (secret == null && !otpSecrets.isEmpty())
            secret = otpSecrets.values().iterator().next();
        return secret == null ? -1 : otp(secret, now());
    }
}
