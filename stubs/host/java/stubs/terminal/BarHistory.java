/*
 * Stand-in for the trade server's price history (part of the in-memory trade server behind the
 * terminal core's stand-in): bars of every chart period, made deterministically from the symbol's
 * start price and the bar's time, shifted to join the symbol's live bid, at which the newest bar closes.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class BarHistory {
    /** chart periods: minutes below 16384, 16384 + hours, 32769 weekly, 49153 monthly */
    public static final int WEEKLY = 32769;
    public static final int MONTHLY = 49153;
    private static final int HOURS = 16384;

    /** one bar: open time in seconds, prices and tick volume */
    public static final class Bar {
        public final long time;
        public final double open, high, low, close;
        public final long volume;

        Bar(long time, double open, double high, double low, double close, long volume) {
            this.time = time;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
        }
    }

    private BarHistory() {
    }

    public static boolean validPeriod(int period) {
        return (period > 0 && period < HOURS && 60 % period == 0 || period == 20) || (period > HOURS && period <= HOURS + 24
                && 24 % (period - HOURS) == 0) || period == WEEKLY || period == MONTHLY;
    }

    /** the period's length in seconds (months as 30 days) */
    public static long seconds(int period) {
        if (period == MONTHLY)
            return 30L * 86400;
        if (period == WEEKLY)
            return 7L * 86400;
        if (period > HOURS)
            return (period - HOURS) * 3600L;
        return period * 60L;
    }

    /** open time (seconds) of the bar holding time t (seconds) */
    public static long barTime(int period, long t) {
        if (period == MONTHLY) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(t * 1000);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis() / 1000;
        }
        if (period == WEEKLY) {
            long day = Math.floorDiv(t, 86400L);
            long monday = day - Math.floorMod(day + 3, 7);   // 1970-01-01 was a Thursday
            return monday * 86400L;
        }
        long len = seconds(period);
        return Math.floorDiv(t, len) * len;
    }

    /** open time of the bar before the one opening at time */
    private static long previous(int period, long time) {
        return barTime(period, time - 1);
    }

    /**
     * The price of the symbol at time t (seconds): its start price moved by smooth noise of several
     * scales, each a hash of the symbol's name and the knot's time, so every period sees the same prices.
     */
    public static double price(SymbolSpec s, long t) {
        double[] scales = {600, 3600, 4 * 3600, 86400, 7 * 86400, 30 * 86400};
        double[] amps = {0.0006, 0.0015, 0.003, 0.008, 0.02, 0.05};
        double move = 0;
        for (int i = 0; i < scales.length; i++)
            move += amps[i] * noise(s.name, i, t / scales[i]);
        return s.startPrice * (1 + move);
    }

    private static double noise(String name, int scale, double x) {
        long k = (long) Math.floor(x);
        double f = x - k;
        double a = knot(name, scale, k), b = knot(name, scale, k + 1);
        double w = f * f * (3 - 2 * f);
        return a + (b - a) * w;
    }

    private static double knot(String name, int scale, long k) {
        long h = name.hashCode() * 0x9E3779B97F4A7C15L + scale * 0xC2B2AE3D27D4EB4FL + k * 0x165667B19E3779F9L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        return (h >>> 11) / (double) (1L << 53) * 2 - 1;
    }

    /**
     * The bar opening at time, its prices sampled over its length and shifted by offset (the
     * distance of the live bid from the made prices, so the history joins the ticks).
     */
    public static Bar bar(SymbolSpec s, int period, long time, long now, double offset) {
        long len = period == MONTHLY ? barTime(period, time + 32L * 86400) - time : seconds(period);
        long end = Math.min(time + len, now);
        int samples = 12;
        double open = s.round(price(s, time) + offset);
        double high = open, low = open, close = open;
        for (int i = 1; i <= samples; i++) {
            double p = s.round(price(s, time + (end - time) * i / samples) + offset);
            high = Math.max(high, p);
            low = Math.min(low, p);
            close = p;
        }
        boolean current = time + len > now;
        if (current) {
            double bid = s.bid();
            close = bid;
            high = Math.max(high, bid);
            low = Math.min(low, bid);
        }
        long range = Math.round((high - low) / s.point);
        // Tick volume is made from the bar's length and range, whereas a real server counts ticks.
        // A full one-minute bar with a range of 10 points gets 1 + 3 + 10 = 14.
        long volume = 1 + (end - time) / 60 * 3 + range;
        return new Bar(time, open, high, low, close, volume);
    }

    /** whether the symbol has a session on the day starting at time (seconds) */
    private static boolean tradesOn(SymbolSpec s, long time) {
        int day = (int) Math.floorMod(Math.floorDiv(time, 86400L) + 4, 7L);   // 0 Sunday; 1970-01-01 was a Thursday
        return s.sessions[day].length > 0;
    }

    /** the last count bars up to now (seconds), oldest first, skipping bars outside the sessions */
    public static List<Bar> bars(SymbolSpec s, int period, int count, long now) {
        List<Bar> bars = new ArrayList<>();
        long time = barTime(period, now);
        long length = seconds(period);
        double offset = s.bid() - price(s, now);
        for (int guard = 0; bars.size() < count && guard < count * 4; guard++) {
            if (length > 86400 || length == 86400 ? tradesOn(s, time) : s.inSession(time * 1000))
                bars.add(0, bar(s, period, time, now, offset));
            time = previous(period, time);
        }
        return bars;
    }
}
