/*
 * Stand-in for the trade server's depth of market and margin spreads (part of the in-memory trade
 * server behind the terminal core's stand-in): price levels around the symbol's current bid and
 * ask with volumes made from the symbol, the level and the quote; spreads pair symbols that share
 * their margin currency.
 */
package stubs.terminal;

import java.util.ArrayList;
import java.util.List;

public final class Depth {
    /** levels on each side */
    public static final int LEVELS = 10;
    /** the app's SymbolInfo.PERMISSION_BOOK */
    public static final int PERMISSION_BOOK = 1;
    /** row types of the app's RowBook */
    public static final int SPREAD = 0, ASK = 1, BID = 2;

    /** one level: type, price and volume in lots */
    public static final class Level {
        public final int type;
        public final double price;
        public final double volume;

        Level(int type, double price, double volume) {
            this.type = type;
            this.price = price;
            this.volume = volume;
        }
    }

    /** one margin spread of two legs */
    public static final class Spread {
        public final String legA, legB;
        public final boolean maximal;
        public final double margin;   // per lot, in the margin currency, when not maximal

        Spread(String legA, String legB, boolean maximal, double margin) {
            this.legA = legA;
            this.legB = legB;
            this.maximal = maximal;
            this.margin = margin;
        }
    }

    private Depth() {
    }

    /** the step between levels: the spread, at least one tick */
    public static double step(SymbolSpec s) {
        return Math.max(s.tickSize, s.spread * s.point);
    }

    /**
     * count levels a side (asks from the highest down, then the bids from the highest down; reverse
     * gives them lowest first), with a spread row between them when withSpread.
     */
    public static List<Level> levels(SymbolSpec s, int count, boolean reverse, boolean withSpread) {
        count = Math.max(1, Math.min(LEVELS, count));
        double bid = s.bid(), ask = s.ask(), step = step(s);
        long seed = Double.doubleToLongBits(bid) ^ s.name.hashCode();
        List<Level> asks = new ArrayList<>(), bids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            asks.add(0, new Level(ASK, s.round(ask + i * step), volume(s, seed, i, true)));
            bids.add(new Level(BID, s.round(bid - i * step), volume(s, seed, i, false)));
        }
        List<Level> rows = new ArrayList<>(asks);
        if (withSpread)
            rows.add(new Level(SPREAD, s.round(ask - bid), 0));
        rows.addAll(bids);
        if (reverse)
            java.util.Collections.reverse(rows);
        return rows;
    }

    /** volumes grow away from the quote; a multiple of the volume step */
    private static double volume(SymbolSpec s, long seed, int level, boolean ask) {
        long h = seed * 31 + level * 1000003L + (ask ? 7 : 13);
        h ^= h >>> 29;
        h *= 0xbf58476d1ce4e5b9L;
        h ^= h >>> 32;
        long steps = 1 + Math.floorMod(h, 20L) + level * 5L;
        double lots = Math.min(s.volumeMax, s.volumeMin + steps * s.volumeStep);
        return Math.round(lots / s.volumeStep) * s.volumeStep;
    }

    /** the spreads the symbol is a leg of */
    public static List<Spread> spreads(List<SymbolSpec> symbols, SymbolSpec s) {
        List<Spread> list = new ArrayList<>();
        for (SymbolSpec other : symbols) {
            if (other == s || !other.currencyMargin.equals(s.currencyMargin))
                continue;
            boolean futures = s.calcMode == SymbolSpec.CALC_FUTURES && other.calcMode == SymbolSpec.CALC_FUTURES;
            list.add(new Spread(s.name, other.name, !futures,
                    futures ? Math.max(s.marginInitial, other.marginInitial) / 2 : 0));
        }
        return list;
    }
}
