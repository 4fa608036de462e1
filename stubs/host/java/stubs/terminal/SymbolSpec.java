/*
 * Stand-in for the trade server's symbol base (part of the terminal core's stand-in, see
 * TradeServer). One symbol's specification, read from symbols.txt, and its current quote.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SymbolSpec {
    // calculation modes, as the app's SymbolInfo numbers them
    public static final int CALC_FOREX = 0;
    public static final int CALC_FUTURES = 1;
    public static final int CALC_CFD = 2;
    public static final int CALC_CFDINDEX = 3;
    public static final int CALC_CFDLEVERAGE = 4;
    public static final int CALC_FOREX_NO_LEVERAGE = 5;

    public final long id;
    public final String name;
    public final String path;
    public final String description;
    public final int digits;
    public final double point;
    public final double contractSize;
    public final int calcMode;
    public final double marginInitial;     // per lot, for futures; otherwise 0
    public final double marginRate;        // multiplier applied to the computed margin
    public final String currencyBase;
    public final String currencyProfit;
    public final String currencyMargin;
    public final int tradeMode;            // 0 disabled, 1 long only, 2 short only, 3 close only, 4 full
    public final int execMode;             // 0 request, 1 instant, 2 market, 3 exchange
    public final int fillFlags;            // 1 FOK, 2 IOC, 4 BOC
    public final int orderFlags;           // market, limit, stop, stop limit, SL, TP, close by
    public final int timeFlags;            // GTC, day, specified, specified day
    public final double volumeMin;         // lots
    public final double volumeMax;
    public final double volumeStep;
    public final int spread;               // points
    public final int stopsLevel;           // points
    public final double tickSize;
    public final double swapLong;
    public final double swapShort;
    /** trading sessions per week day (0 = Sunday), each "HH:MM-HH:MM" in server time */
    public final String[][] sessions;
    public final double startPrice;

    // the quote, moved by TradeServer's ticker
    double bid, ask, high, low, dayOpen, last;
    long time;
    int bidDirection = 2, askDirection = 2;   // 0 up, 1 down, 2 none
    private final Random random;

    SymbolSpec(long id, String[] f) {
        this.id = id;
        name = f[0];
        path = f[1];
        description = f[2];
        digits = Integer.parseInt(f[3]);
        point = Math.pow(10, -digits);
        contractSize = Double.parseDouble(f[4]);
        calcMode = Integer.parseInt(f[5]);
        marginInitial = Double.parseDouble(f[6]);
        marginRate = Double.parseDouble(f[7]);
        currencyBase = f[8];
        currencyProfit = f[9];
        currencyMargin = f[10];
        tradeMode = Integer.parseInt(f[11]);
        execMode = Integer.parseInt(f[12]);
        fillFlags = Integer.parseInt(f[13]);
        orderFlags = Integer.parseInt(f[14]);
        timeFlags = Integer.parseInt(f[15]);
        volumeMin = Double.parseDouble(f[16]);
        volumeMax = Double.parseDouble(f[17]);
        volumeStep = Double.parseDouble(f[18]);
        startPrice = Double.parseDouble(f[19]);
        spread = Integer.parseInt(f[20]);
        stopsLevel = Integer.parseInt(f[21]);
        swapLong = Double.parseDouble(f[22]);
        swapShort = Double.parseDouble(f[23]);
        sessions = parseSessions(f[24]);
        tickSize = point;
        random = new Random(name.hashCode());
        bid = round(startPrice);
        ask = round(bid + spread * point);
        high = bid;
        low = bid;
        dayOpen = bid;
        last = bid;
        time = System.currentTimeMillis();
    }

    /** "1-5 00:00-24:00" (days Monday=1 .. Sunday=0/7), several ranges separated by ';' */
    private static String[][] parseSessions(String text) {
        List<String>[] days = new List[7];
        for (int i = 0; i < 7; i++)
            days[i] = new ArrayList<>();
        for (String part : text.split(";")) {
            String[] dr = part.trim().split(" ");
            if (dr.length != 2)
                continue;
            String[] d = dr[0].split("-");
            int from = Integer.parseInt(d[0]) % 7, to = Integer.parseInt(d[d.length - 1]) % 7;
            for (int day = from; ; day = (day + 1) % 7) {
                days[day].add(dr[1]);
                if (day == to)
                    break;
            }
        }
        String[][] result = new String[7][];
        for (int i = 0; i < 7; i++)
            result[i] = days[i].toArray(new String[0]);
        return result;
    }

    public double round(double price) {
        double scale = Math.pow(10, digits);
        return Math.round(price * scale) / scale;
    }

    /** one tick: a small random step of the bid, the ask kept at the symbol's spread */
    synchronized void tick(long now) {
        double step = Math.max(1, Math.round(random.nextGaussian() * spread)) * point;
        if (random.nextBoolean())
            step = -step;
        double newBid = round(Math.max(point, bid + step));
        bidDirection = newBid > bid ? 0 : newBid < bid ? 1 : 2;
        askDirection = bidDirection;
        bid = newBid;
        ask = round(bid + spread * point);
        high = Math.max(high, bid);
        low = Math.min(low, bid);
        last = bid;
        time = now;
    }

    public synchronized double bid() { return bid; }
    public synchronized double ask() { return ask; }
    public synchronized double high() { return high; }
    public synchronized double low() { return low; }
    public synchronized double dayOpen() { return dayOpen; }
    public synchronized long time() { return time; }
    public synchronized int bidDirection() { return bidDirection; }
    public synchronized int askDirection() { return askDirection; }

    /** trade allowed at the given server time (ms, UTC) by the symbol's sessions */
    public boolean inSession(long serverTime) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(serverTime);
        int day = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int minute = c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE);
        for (String range : sessions[day]) {
            String[] r = range.split("-");
            if (minute >= minutes(r[0]) && minute < minutes(r[1]))
                return true;
        }
        return false;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** tick value in profit currency: money per tick size for one lot */
    public double tickValueProfitCurrency() {
        return tickSize * contractSize;
    }

    /** true when the volume (lots) is inside the symbol's limits and on its step */
    public boolean volumeValid(double lots) {
        if (lots < volumeMin - 1e-9 || lots > volumeMax + 1e-9)
            return false;
        double steps = (lots - volumeMin) / volumeStep;
        return Math.abs(steps - Math.round(steps)) < 1e-6;
    }
}
