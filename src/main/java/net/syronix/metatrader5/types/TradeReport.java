/*
 * Holds one trading-account report as a tree of immutable value objects, with static entry points
 * that forward to native methods on a single Companion instance. A call to generate goes through
 * Companion.generate to the native generateNative and returns whatever TradeReport that call
 * yields. setGeneration and cancel both end in the native setGenerationEnabled, and
 * generationProgress returns the native int as is. Each nested class other than Companion stores
 * its constructor arguments in public final fields and defines equals, hashCode and toString field
 * by field. Doubles are compared with Double.compare and lists with List.equals. Chart series
 * share ChartPoint, and the year and month breakdowns share Table.
 */
package net.syronix.metatrader5.types;

import java.util.List;

import unnamed.DataMutex;

/**
 * All fields are public, final and set once by the constructor. This class keeps Object's
 * identity-based equals and hashCode, so two reports with equal contents are still unequal. That
 * differs from every nested value class, which compares by content.
 */
public final class TradeReport {
    /**
     * Static field holding the one Companion instance that every static entry point uses. The
     * native methods are instance methods, so Companion's static wrappers reach them through this
     * field. Static initializers run in textual order, so this field is assigned before
     * sharedState.
     */
    public static final Companion Companion = new Companion();

    /**
     * A single DataMutex created when TradeReport is initialized. Any code can reach it through
     * this public static final reference, and the reference can never be reassigned.
     */
    public static final DataMutex sharedState = new DataMutex();

    /**
     * Switches report generation on or off; off makes a running generation give up with null.
     */
    public static void setGeneration(boolean enabled) {
        // Passes the flag to Companion.setGeneration, which calls the native setGenerationEnabled
        // on the shared Companion instance. No Java-side state is kept, so the current setting
        // can't be read back from here.
        Companion.setGeneration(enabled);
    }

    /**
     * Stops a running generation: it then returns null.
     */
    public static void cancel() {
        // Takes the same path as setGeneration(false); there is no separate native cancel entry.
        // Passing true again is only possible through setGeneration(true).
        Companion.setGeneration(false);
    }

    /**
     * Returns exactly what the native generateNative yields for the two values. from and to reach
     * the native side unchecked, so their unit and ordering are whatever that side expects. The
     * call is synchronous, so cancel and generationProgress can only affect or observe a run when
     * called from another thread. Calling any native method before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static TradeReport generate(long from, long to) {
        return Companion.generate(from, to);
    }

    /**
     * Percent of the running generation done.
     */
    public static int generationProgress() {
        // Delegates to the native generationProgress on the Companion instance. The value is not
        // clamped or validated on the Java side.
        return Companion.generationProgress();
    }

    /**
     * The fields are declared in a different order from the constructor parameters (account,
     * balance, growth, dividend, summary, ...). The constructor assigns them by name, so only its
     * parameter list fixes the positional order.
     */
    public final Account account;

    public final Summary summary;

    public final SummaryIndicators summaryIndicators;

    public final Balance balance;

    public final ProfitTotal profitTotal;

    /**
     * Per-weekday rows. The list reference is stored as passed, so later changes the caller makes
     * to that list show through this report.
     */
    public final List<ProfitDaily> profitDaily;

    public final ProfitMoney profitMoney;

    public final ProfitDeals profitDeals;

    public final ProfitType profitType;

    public final LongShort longShort;

    public final LongShortTotal longShortTotal;

    /**
     * Per-weekday long and short counts, stored by reference like profitDaily.
     */
    public final List<LongShortDaily> longShortDaily;

    public final LongShortIndicators longShortIndicators;

    public final TradeTypeTotal tradeTypeTotal;

    public final SymbolReport symbolReport;

    public final RisksReport risksReport;

    public final Dividend dividend;

    public final Growth growth;

    /**
     * Risk block made of maxProfit and minProfit, the conProfit and conLoss counts and sums, two
     * MfeMaeChart values and a DrawDown. Its hashCode and equals call methods on the three object
     * fields directly, so those must be non-null.
     */
    public static final class RisksReport {

        /**
         * Uses the same chart type as mfeMaeMoney; nothing in MfeMaeChart marks the unit, so which
         * field it sits in decides how its numbers are read.
         */
        public final MfeMaeChart mfeMaePercent;

        public final MfeMaeChart mfeMaeMoney;

        public final DrawDown drawDown;
        public final double maxProfit;
        public final double minProfit;
        /**
         * The two con...Trades values are int counts, while conProfitMax and conLossMax are double
         * amounts.
         */
        public final int conProfitMaxTrades;
        public final int conLossMaxTrades;
        public final double conProfitMax;
        public final double conLossMax;

        /**
         * One timestamped sample of avgProfit, mfe, avgLoss and mae. Two points are equal only
         * when all five fields match.
         */
        public static final class MfeMaePoint {
            public final long datetime;
            public final double avgProfit;
            public final double mfe;
            public final double avgLoss;
            public final double mae;

            public MfeMaePoint(long datetime, double avgProfit, double mfe, double avgLoss, double mae) {
                this.datetime = datetime;
                this.avgProfit = avgProfit;
                this.mfe = mfe;
                this.avgLoss = avgLoss;
                this.mae = mae;
            }

            @Override
            public int hashCode() {
                // Folds the fields in declaration order as h = h*31 + fieldHash, and int overflow
                // wraps silently. Example: datetime=1 with all four doubles 0.0 gives 1*31^4 =
                // 923521, since Long.hashCode(1) is 1 and Double.hashCode(0.0) is 0.
                return (((((((Long.hashCode(this.datetime) * 31) + Double.hashCode(this.avgProfit)) * 31) + Double.hashCode(this.mfe)) * 31) + Double.hashCode(this.avgLoss)) * 31) + Double.hashCode(this.mae);
            }

            @Override
            public String toString() {
                // Doubles are appended with Double.toString, so NaN prints as NaN and values of
                // 1.0E7 or more use exponent form.
                return "MfeMaePoint(datetime=" + this.datetime + ", avgProfit=" + this.avgProfit + ", mfe=" + this.mfe + ", avgLoss=" + this.avgLoss + ", mae=" + this.mae + ')';
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // instanceof is false for null, so equals(null) returns false before any cast.
                // Each equals in this file starts the same way.
                if (!(obj instanceof MfeMaePoint)) {
                    return false;
                }
                MfeMaePoint mfeMaePoint = (MfeMaePoint) obj;
                // Double.compare, not ==, treats NaN as equal to NaN and 0.0 as unequal to -0.0.
                // That matches Double.hashCode, so equal points always hash alike.
                return this.datetime == mfeMaePoint.datetime && Double.compare(this.avgProfit, mfeMaePoint.avgProfit) == 0 && Double.compare(this.mfe, mfeMaePoint.mfe) == 0 && Double.compare(this.avgLoss, mfeMaePoint.avgLoss) == 0 && Double.compare(this.mae, mfeMaePoint.mae) == 0;
            }
        }

        /**
         * Chart made of one period, four aggregate extremes and the list of MfeMaePoint samples.
         */
        public static final class MfeMaeChart {
            public final long period;
            public final double maxAvgProfit;
            public final double maxAvgMfe;
            public final double minAvgLoss;
            public final double minAvgMae;

            /**
             * Must be non-null, because hashCode and equals call methods on it directly and throw
             * NullPointerException otherwise.
             */
            public final List<MfeMaePoint> points;

            public MfeMaeChart(long period, double maxAvgProfit, double maxAvgMfe, double minAvgLoss, double minAvgMae, List<MfeMaePoint> points) {
                this.period = period;
                this.maxAvgProfit = maxAvgProfit;
                this.maxAvgMfe = maxAvgMfe;
                this.minAvgLoss = minAvgLoss;
                this.minAvgMae = minAvgMae;
                this.points = points;
            }

            @Override
            public int hashCode() {
                // points adds its hash last through List.hashCode, which depends on element order.
                // The same samples in another order usually give a different hash and always
                // compare unequal.
                return (((((((((Long.hashCode(this.period) * 31) + Double.hashCode(this.maxAvgProfit)) * 31) + Double.hashCode(this.maxAvgMfe)) * 31) + Double.hashCode(this.minAvgLoss)) * 31) + Double.hashCode(this.minAvgMae)) * 31) + this.points.hashCode();
            }

            @Override
            public String toString() {
                return "MfeMaeChart(period=" + this.period + ", maxAvgProfit=" + this.maxAvgProfit + ", maxAvgMfe=" + this.maxAvgMfe + ", minAvgLoss=" + this.minAvgLoss + ", minAvgMae=" + this.minAvgMae + ", points=" + this.points + ')';
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof MfeMaeChart)) {
                    return false;
                }
                MfeMaeChart mfeMaeChart = (MfeMaeChart) obj;
                // The list is compared last, so a mismatch in any scalar returns false without
                // walking the points. If the other chart's list is null, List.equals returns false
                // rather than throwing.
                return this.period == mfeMaeChart.period && Double.compare(this.maxAvgProfit, mfeMaeChart.maxAvgProfit) == 0 && Double.compare(this.maxAvgMfe, mfeMaeChart.maxAvgMfe) == 0 && Double.compare(this.minAvgLoss, mfeMaeChart.minAvgLoss) == 0 && Double.compare(this.minAvgMae, mfeMaeChart.minAvgMae) == 0 && this.points.equals(mfeMaeChart.points);
            }
        }

        /**
         * Drawdown block with one period, two summary ratios and four ChartPoint series. All four
         * lists must be non-null for hashCode and equals.
         */
        public static final class DrawDown {
            public final long period;
            public final double drawdownRatio;
            public final double depositLoad;

            /**
             * Each chart list is stored by reference; the four series are independent, and nothing
             * here checks that they share timestamps or length.
             */
            public final List<ChartPoint> drawdownRatioChart;

            public final List<ChartPoint> drawdownChart;

            public final List<ChartPoint> depositLoadChart;

            public final List<ChartPoint> marginChart;

            public DrawDown(long period, double drawdownRatio, double depositLoad, List<ChartPoint> drawdownRatioChart, List<ChartPoint> drawdownChart, List<ChartPoint> depositLoadChart, List<ChartPoint> marginChart) {
                this.period = period;
                this.drawdownRatio = drawdownRatio;
                this.depositLoad = depositLoad;
                this.drawdownRatioChart = drawdownRatioChart;
                this.drawdownChart = drawdownChart;
                this.depositLoadChart = depositLoadChart;
                this.marginChart = marginChart;
            }

            @Override
            public int hashCode() {
                // Folds period, the two doubles and then the four list hashes in declaration
                // order. A long series makes this as costly as hashing every ChartPoint.
                return (((((((((((Long.hashCode(this.period) * 31) + Double.hashCode(this.drawdownRatio)) * 31) + Double.hashCode(this.depositLoad)) * 31) + this.drawdownRatioChart.hashCode()) * 31) + this.drawdownChart.hashCode()) * 31) + this.depositLoadChart.hashCode()) * 31) + this.marginChart.hashCode();
            }

            @Override
            public String toString() {
                return "DrawDown(period=" + this.period + ", drawdownRatio=" + this.drawdownRatio + ", depositLoad=" + this.depositLoad + ", drawdownRatioChart=" + this.drawdownRatioChart + ", drawdownChart=" + this.drawdownChart + ", depositLoadChart=" + this.depositLoadChart + ", marginChart=" + this.marginChart + ')';
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof DrawDown)) {
                    return false;
                }
                DrawDown drawDown = (DrawDown) obj;
                // The scalars are checked first, then the lists in declaration order; && stops at
                // the first mismatch.
                return this.period == drawDown.period && Double.compare(this.drawdownRatio, drawDown.drawdownRatio) == 0 && Double.compare(this.depositLoad, drawDown.depositLoad) == 0 && this.drawdownRatioChart.equals(drawDown.drawdownRatioChart) && this.drawdownChart.equals(drawDown.drawdownChart) && this.depositLoadChart.equals(drawDown.depositLoadChart) && this.marginChart.equals(drawDown.marginChart);
            }
        }

        /**
         * The parameters put the six scalars first and the three objects last, the reverse of the
         * field declarations. Positional callers must follow this list, not the field order.
         */
        public RisksReport(double maxProfit, double minProfit, int conProfitMaxTrades, int conLossMaxTrades, double conProfitMax, double conLossMax, MfeMaeChart mfeMaePercent, MfeMaeChart mfeMaeMoney, DrawDown drawDown) {
            this.maxProfit = maxProfit;
            this.minProfit = minProfit;
            this.conProfitMaxTrades = conProfitMaxTrades;
            this.conLossMaxTrades = conLossMaxTrades;
            this.conProfitMax = conProfitMax;
            this.conLossMax = conLossMax;
            this.mfeMaePercent = mfeMaePercent;
            this.mfeMaeMoney = mfeMaeMoney;
            this.drawDown = drawDown;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the int itself, so conProfitMaxTrades=3 adds exactly 3 at
            // its step before the next multiply by 31. The three object fields are hashed last, in
            // the order mfeMaePercent, mfeMaeMoney, drawDown.
            return (((((((((((((((Double.hashCode(this.maxProfit) * 31) + Double.hashCode(this.minProfit)) * 31) + Integer.hashCode(this.conProfitMaxTrades)) * 31) + Integer.hashCode(this.conLossMaxTrades)) * 31) + Double.hashCode(this.conProfitMax)) * 31) + Double.hashCode(this.conLossMax)) * 31) + this.mfeMaePercent.hashCode()) * 31) + this.mfeMaeMoney.hashCode()) * 31) + this.drawDown.hashCode();
        }

        @Override
        public String toString() {
            return "RisksReport(maxProfit=" + this.maxProfit + ", minProfit=" + this.minProfit + ", conProfitMaxTrades=" + this.conProfitMaxTrades + ", conLossMaxTrades=" + this.conLossMaxTrades + ", conProfitMax=" + this.conProfitMax + ", conLossMax=" + this.conLossMax + ", mfeMaePercent=" + this.mfeMaePercent + ", mfeMaeMoney=" + this.mfeMaeMoney + ", drawDown=" + this.drawDown + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RisksReport)) {
                return false;
            }
            RisksReport risksReport = (RisksReport) obj;
            // Compares the two ints with ==, the doubles with Double.compare and the objects
            // through their own equals, which compares nested charts and lists in depth.
            return Double.compare(this.maxProfit, risksReport.maxProfit) == 0 && Double.compare(this.minProfit, risksReport.minProfit) == 0 && this.conProfitMaxTrades == risksReport.conProfitMaxTrades && this.conLossMaxTrades == risksReport.conLossMaxTrades && Double.compare(this.conProfitMax, risksReport.conProfitMax) == 0 && Double.compare(this.conLossMax, risksReport.conLossMax) == 0 && this.mfeMaePercent.equals(risksReport.mfeMaePercent) && this.mfeMaeMoney.equals(risksReport.mfeMaeMoney) && this.drawDown.equals(risksReport.drawDown);
        }
    }

    /**
     * Per-symbol breakdowns sharing one period: two lists of per-symbol chart series, three lists
     * of one value per symbol, a list of type counts and a list of per-symbol totals. All seven
     * lists must be non-null for hashCode and equals.
     */
    public static final class SymbolReport {
        public final long period;

        public final List<SymbolChart> money;

        public final List<SymbolChart> deals;

        /**
         * profitFactor, nettoProfit and fees use the same SymbolPoint shape; only the field tells
         * them apart.
         */
        public final List<SymbolPoint> profitFactor;

        public final List<SymbolPoint> nettoProfit;

        public final List<SymbolPoint> fees;

        public final List<TradeSectorType> type;

        public final List<SymbolTotal> total;

        /**
         * Pairs an int type code with a trade count. The class attaches no meaning to the code and
         * does not check the range of either value.
         */
        public static final class TradeSectorType {
            public final int type;
            public final int trades;

            public TradeSectorType(int type, int trades) {
                this.type = type;
                this.trades = trades;
            }

            @Override
            public int hashCode() {
                // Example: type=2, trades=5 gives 2*31 + 5 = 67.
                return (Integer.hashCode(this.type) * 31) + Integer.hashCode(this.trades);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof TradeSectorType)) {
                    return false;
                }
                TradeSectorType tradeSectorType = (TradeSectorType) obj;
                return this.type == tradeSectorType.type && this.trades == tradeSectorType.trades;
            }

            @Override
            public String toString() {
                return "TradeSectorType(type=" + this.type + ", trades=" + this.trades + ')';
            }
        }

        /**
         * A symbol with its profit and trade count. symbol must be non-null, because hashCode and
         * equals call methods on it.
         */
        public static final class SymbolTotal {

            public final String symbol;
            public final double profit;
            public final int trades;

            public SymbolTotal(String symbol, double profit, int trades) {
                this.symbol = symbol;
                this.profit = profit;
                this.trades = trades;
            }

            @Override
            public int hashCode() {
                // Example: symbol "A" (String hash 65), profit 0.0 and trades 4 give (65*31 +
                // 0)*31 + 4 = 62469.
                return (((this.symbol.hashCode() * 31) + Double.hashCode(this.profit)) * 31) + Integer.hashCode(this.trades);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SymbolTotal)) {
                    return false;
                }
                SymbolTotal symbolTotal = (SymbolTotal) obj;
                return this.symbol.equals(symbolTotal.symbol) && Double.compare(this.profit, symbolTotal.profit) == 0 && this.trades == symbolTotal.trades;
            }

            @Override
            public String toString() {
                return "SymbolTotal(symbol=" + this.symbol + ", profit=" + this.profit + ", trades=" + this.trades + ')';
            }
        }

        /**
         * A symbol paired with a single double value.
         */
        public static final class SymbolPoint {

            public final String symbol;
            public final double value;

            public SymbolPoint(String symbol, double value) {
                this.symbol = symbol;
                this.value = value;
            }

            @Override
            public int hashCode() {
                // Example of sign mattering: symbol "A" with value 0.0 hashes to 2015, but with
                // -0.0 Double.hashCode is Integer.MIN_VALUE, and the sum wraps to -2147481633.
                // equals agrees, because Double.compare also tells the two zeros apart.
                return (this.symbol.hashCode() * 31) + Double.hashCode(this.value);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SymbolPoint)) {
                    return false;
                }
                SymbolPoint symbolPoint = (SymbolPoint) obj;
                return this.symbol.equals(symbolPoint.symbol) && Double.compare(this.value, symbolPoint.value) == 0;
            }

            @Override
            public String toString() {
                return "SymbolPoint(symbol=" + this.symbol + ", value=" + this.value + ')';
            }
        }

        /**
         * One symbol's time series as a list of ChartPoint values.
         */
        public static final class SymbolChart {

            public final String symbol;

            public final List<ChartPoint> points;

            public SymbolChart(String symbol, List<ChartPoint> points) {
                this.symbol = symbol;
                this.points = points;
            }

            @Override
            public int hashCode() {
                // The hash changes if the stored points list is mutated after construction. An
                // instance used as a HashMap key or HashSet element can then no longer be found.
                return (this.symbol.hashCode() * 31) + this.points.hashCode();
            }

            @Override
            public String toString() {
                return "SymbolChart(symbol=" + this.symbol + ", points=" + this.points + ')';
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SymbolChart)) {
                    return false;
                }
                SymbolChart symbolChart = (SymbolChart) obj;
                return this.symbol.equals(symbolChart.symbol) && this.points.equals(symbolChart.points);
            }
        }

        /**
         * Stores all seven list references as given, without copying or null checks.
         */
        public SymbolReport(long period, List<SymbolChart> money, List<SymbolChart> deals, List<SymbolPoint> profitFactor, List<SymbolPoint> nettoProfit, List<SymbolPoint> fees, List<TradeSectorType> type, List<SymbolTotal> total) {
            this.period = period;
            this.money = money;
            this.deals = deals;
            this.profitFactor = profitFactor;
            this.nettoProfit = nettoProfit;
            this.fees = fees;
            this.type = type;
            this.total = total;
        }

        @Override
        public int hashCode() {
            // period is hashed first, then the seven lists in declaration order; equals checks
            // them in the same order.
            return (((((((((((((Long.hashCode(this.period) * 31) + this.money.hashCode()) * 31) + this.deals.hashCode()) * 31) + this.profitFactor.hashCode()) * 31) + this.nettoProfit.hashCode()) * 31) + this.fees.hashCode()) * 31) + this.type.hashCode()) * 31) + this.total.hashCode();
        }

        @Override
        public String toString() {
            return "SymbolReport(period=" + this.period + ", money=" + this.money + ", deals=" + this.deals + ", profitFactor=" + this.profitFactor + ", nettoProfit=" + this.nettoProfit + ", fees=" + this.fees + ", type=" + this.type + ", total=" + this.total + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SymbolReport)) {
                return false;
            }
            SymbolReport symbolReport = (SymbolReport) obj;
            // Lists are compared element by element in order, so two reports with the same symbols
            // listed differently are unequal.
            return this.period == symbolReport.period && this.money.equals(symbolReport.money) && this.deals.equals(symbolReport.deals) && this.profitFactor.equals(symbolReport.profitFactor) && this.nettoProfit.equals(symbolReport.nettoProfit) && this.fees.equals(symbolReport.fees) && this.type.equals(symbolReport.type) && this.total.equals(symbolReport.total);
        }
    }

    /**
     * Twelve double statistics and four int counts, each split into a long and a short variant.
     */
    public static final class LongShortIndicators {
        public final double longProfit;
        public final double shortProfit;
        public final double longProfitAvg;
        public final double shortProfitAvg;
        public final double longProfitRatioAvg;
        public final double shortProfitRatioAvg;
        public final double longCommissions;
        public final double shortCommissions;
        public final double longProfitNetAvg;
        public final double shortProfitNetAvg;
        public final double longProfitNetRatioAvg;
        public final double shortProfitNetRatioAvg;
        public final int longTradeCount;
        public final int shortTradeCount;
        public final int winLongTrades;
        public final int winShortTrades;

        public LongShortIndicators(double longProfit, double shortProfit, double longProfitAvg, double shortProfitAvg, double longProfitRatioAvg, double shortProfitRatioAvg, double longCommissions, double shortCommissions, double longProfitNetAvg, double shortProfitNetAvg, double longProfitNetRatioAvg, double shortProfitNetRatioAvg, int longTradeCount, int shortTradeCount, int winLongTrades, int winShortTrades) {
            this.longProfit = longProfit;
            this.shortProfit = shortProfit;
            this.longProfitAvg = longProfitAvg;
            this.shortProfitAvg = shortProfitAvg;
            this.longProfitRatioAvg = longProfitRatioAvg;
            this.shortProfitRatioAvg = shortProfitRatioAvg;
            this.longCommissions = longCommissions;
            this.shortCommissions = shortCommissions;
            this.longProfitNetAvg = longProfitNetAvg;
            this.shortProfitNetAvg = shortProfitNetAvg;
            this.longProfitNetRatioAvg = longProfitNetRatioAvg;
            this.shortProfitNetRatioAvg = shortProfitNetRatioAvg;
            this.longTradeCount = longTradeCount;
            this.shortTradeCount = shortTradeCount;
            this.winLongTrades = winLongTrades;
            this.winShortTrades = winShortTrades;
        }

        @Override
        public int hashCode() {
            // Sixteen-step fold with twelve Double.hashCode terms and four Integer.hashCode terms,
            // in declaration order. Intermediate products wrap silently on overflow.
            return (((((((((((((((((((((((((((((Double.hashCode(this.longProfit) * 31) + Double.hashCode(this.shortProfit)) * 31) + Double.hashCode(this.longProfitAvg)) * 31) + Double.hashCode(this.shortProfitAvg)) * 31) + Double.hashCode(this.longProfitRatioAvg)) * 31) + Double.hashCode(this.shortProfitRatioAvg)) * 31) + Double.hashCode(this.longCommissions)) * 31) + Double.hashCode(this.shortCommissions)) * 31) + Double.hashCode(this.longProfitNetAvg)) * 31) + Double.hashCode(this.shortProfitNetAvg)) * 31) + Double.hashCode(this.longProfitNetRatioAvg)) * 31) + Double.hashCode(this.shortProfitNetRatioAvg)) * 31) + Integer.hashCode(this.longTradeCount)) * 31) + Integer.hashCode(this.shortTradeCount)) * 31) + Integer.hashCode(this.winLongTrades)) * 31) + Integer.hashCode(this.winShortTrades);
        }

        @Override
        public String toString() {
            // longTradeCount and shortTradeCount print under the labels longTrades and
            // shortTrades. Log searches must use those labels, not the field names.
            return "LongShortIndicators(longProfit=" + this.longProfit + ", shortProfit=" + this.shortProfit + ", longProfitAvg=" + this.longProfitAvg + ", shortProfitAvg=" + this.shortProfitAvg + ", longProfitRatioAvg=" + this.longProfitRatioAvg + ", shortProfitRatioAvg=" + this.shortProfitRatioAvg + ", longCommissions=" + this.longCommissions + ", shortCommissions=" + this.shortCommissions + ", longProfitNetAvg=" + this.longProfitNetAvg + ", shortProfitNetAvg=" + this.shortProfitNetAvg + ", longProfitNetRatioAvg=" + this.longProfitNetRatioAvg + ", shortProfitNetRatioAvg=" + this.shortProfitNetRatioAvg + ", longTrades=" + this.longTradeCount + ", shortTrades=" + this.shortTradeCount + ", winLongTrades=" + this.winLongTrades + ", winShortTrades=" + this.winShortTrades + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LongShortIndicators)) {
                return false;
            }
            LongShortIndicators longShortIndicators = (LongShortIndicators) obj;
            return Double.compare(this.longProfit, longShortIndicators.longProfit) == 0 && Double.compare(this.shortProfit, longShortIndicators.shortProfit) == 0 && Double.compare(this.longProfitAvg, longShortIndicators.longProfitAvg) == 0 && Double.compare(this.shortProfitAvg, longShortIndicators.shortProfitAvg) == 0 && Double.compare(this.longProfitRatioAvg, longShortIndicators.longProfitRatioAvg) == 0 && Double.compare(this.shortProfitRatioAvg, longShortIndicators.shortProfitRatioAvg) == 0 && Double.compare(this.longCommissions, longShortIndicators.longCommissions) == 0 && Double.compare(this.shortCommissions, longShortIndicators.shortCommissions) == 0 && Double.compare(this.longProfitNetAvg, longShortIndicators.longProfitNetAvg) == 0 && Double.compare(this.shortProfitNetAvg, longShortIndicators.shortProfitNetAvg) == 0 && Double.compare(this.longProfitNetRatioAvg, longShortIndicators.longProfitNetRatioAvg) == 0 && Double.compare(this.shortProfitNetRatioAvg, longShortIndicators.shortProfitNetRatioAvg) == 0 && this.longTradeCount == longShortIndicators.longTradeCount && this.shortTradeCount == longShortIndicators.shortTradeCount && this.winLongTrades == longShortIndicators.winLongTrades && this.winShortTrades == longShortIndicators.winShortTrades;
        }
    }

    /**
     * Trade counts split into the three int buckets expert, manual and signals.
     */
    public static final class TradeTypeTotal {
        public final int expert;
        public final int manual;
        public final int signals;

        public TradeTypeTotal(int expert, int manual, int signals) {
            this.expert = expert;
            this.manual = manual;
            this.signals = signals;
        }

        @Override
        public int hashCode() {
            // Example: expert=1, manual=2, signals=3 gives (1*31 + 2)*31 + 3 = 1026.
            return (((Integer.hashCode(this.expert) * 31) + Integer.hashCode(this.manual)) * 31) + Integer.hashCode(this.signals);
        }

        @Override
        public String toString() {
            return "TradeTypeTotal(expert=" + this.expert + ", manual=" + this.manual + ", signals=" + this.signals + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TradeTypeTotal)) {
                return false;
            }
            TradeTypeTotal tradeTypeTotal = (TradeTypeTotal) obj;
            return this.expert == tradeTypeTotal.expert && this.manual == tradeTypeTotal.manual && this.signals == tradeTypeTotal.signals;
        }
    }

    /**
     * Totals of long and short trades as two ints.
     */
    public static final class LongShortTotal {
        public final int longTrades;
        public final int shortTrades;

        public LongShortTotal(int longTrades, int shortTrades) {
            this.longTrades = longTrades;
            this.shortTrades = shortTrades;
        }

        @Override
        public int hashCode() {
            // Example: longTrades=3, shortTrades=4 gives 3*31 + 4 = 97.
            return (Integer.hashCode(this.longTrades) * 31) + Integer.hashCode(this.shortTrades);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LongShortTotal)) {
                return false;
            }
            LongShortTotal longShortTotal = (LongShortTotal) obj;
            return this.longTrades == longShortTotal.longTrades && this.shortTrades == longShortTotal.shortTrades;
        }

        @Override
        public String toString() {
            return "LongShortTotal(longTrades=" + this.longTrades + ", shortTrades=" + this.shortTrades + ')';
        }
    }

    /**
     * Current balance and equity values, a period, a time series of ChartRow and a yearly and
     * monthly Table. chart and table must be non-null for hashCode and equals.
     */
    public static final class Balance {
        public final double balance;
        public final double equity;
        public final long period;

        public final List<ChartRow> chart;

        public final Table table;

        /**
         * One time point that carries both balance and equity, unlike ChartPoint, which has a
         * single value.
         */
        public static final class ChartRow {
            public final long time;
            public final double balance;
            public final double equity;

            public ChartRow(long time, double balance, double equity) {
                this.time = time;
                this.balance = balance;
                this.equity = equity;
            }

            @Override
            public String toString() {
                return "ChartRow(time=" + this.time + ", balance=" + this.balance + ", equity=" + this.equity + ')';
            }

            @Override
            public int hashCode() {
                // Example: time=10 with balance and equity both 0.0 gives (10*31 + 0)*31 + 0 =
                // 9610.
                return (((Long.hashCode(this.time) * 31) + Double.hashCode(this.balance)) * 31) + Double.hashCode(this.equity);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ChartRow)) {
                    return false;
                }
                ChartRow chartRow = (ChartRow) obj;
                return this.time == chartRow.time && Double.compare(this.balance, chartRow.balance) == 0 && Double.compare(this.equity, chartRow.equity) == 0;
            }
        }

        public Balance(double balance, double equity, long period, List<ChartRow> chart, Table table) {
            this.balance = balance;
            this.equity = equity;
            this.period = period;
            this.chart = chart;
            this.table = table;
        }

        @Override
        public int hashCode() {
            return (((((((Double.hashCode(this.balance) * 31) + Double.hashCode(this.equity)) * 31) + Long.hashCode(this.period)) * 31) + this.chart.hashCode()) * 31) + this.table.hashCode();
        }

        @Override
        public String toString() {
            return "Balance(balance=" + this.balance + ", equity=" + this.equity + ", period=" + this.period + ", chart=" + this.chart + ", table=" + this.table + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Balance)) {
                return false;
            }
            Balance balance = (Balance) obj;
            // The local named balance holds the other Balance object, so balance.balance is that
            // object's double field, not this one.
            return Double.compare(this.balance, balance.balance) == 0 && Double.compare(this.equity, balance.equity) == 0 && this.period == balance.period && this.chart.equals(balance.chart) && this.table.equals(balance.table);
        }
    }

    /**
     * Year rows, each with its month rows, plus one total. Balance, ProfitMoney, ProfitDeals,
     * Growth and Dividend all embed this same type.
     */
    public static final class Table {

        public final List<YearRow> years;
        public final double total;

        /**
         * One year's value with its list of MonthRow entries. Neither year nor the months list is
         * checked here for range or completeness.
         */
        public static final class YearRow {
            public final int year;
            public final double value;

            public final List<MonthRow> months;

            public YearRow(int year, double value, List<MonthRow> months) {
                this.year = year;
                this.value = value;
                this.months = months;
            }

            @Override
            public String toString() {
                return "YearRow(year=" + this.year + ", value=" + this.value + ", months=" + this.months + ')';
            }

            @Override
            public int hashCode() {
                // The months list is hashed last, so two years with the same value but months in
                // another order usually hash differently and always compare unequal.
                return (((Integer.hashCode(this.year) * 31) + Double.hashCode(this.value)) * 31) + this.months.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof YearRow)) {
                    return false;
                }
                YearRow yearRow = (YearRow) obj;
                return this.year == yearRow.year && Double.compare(this.value, yearRow.value) == 0 && this.months.equals(yearRow.months);
            }
        }

        /**
         * One month number with a balance. month is a plain int with no range check.
         */
        public static final class MonthRow {
            public final int month;
            public final double balance;

            public MonthRow(int month, double balance) {
                this.month = month;
                this.balance = balance;
            }

            @Override
            public String toString() {
                return "MonthRow(month=" + this.month + ", balance=" + this.balance + ')';
            }

            @Override
            public int hashCode() {
                // Example: month=1 and balance=1.0 give 31 + 1072693248 = 1072693279, because
                // Double.hashCode(1.0) folds the high and low 32 bits of the IEEE 754 pattern.
                return (Integer.hashCode(this.month) * 31) + Double.hashCode(this.balance);
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof MonthRow)) {
                    return false;
                }
                MonthRow monthRow = (MonthRow) obj;
                return this.month == monthRow.month && Double.compare(this.balance, monthRow.balance) == 0;
            }
        }

        public Table(List<YearRow> years, double total) {
            this.years = years;
            this.total = total;
        }

        @Override
        public int hashCode() {
            // The years list is hashed before total. Changing any nested month value changes this
            // hash.
            return (this.years.hashCode() * 31) + Double.hashCode(this.total);
        }

        @Override
        public String toString() {
            return "Table(years=" + this.years + ", total=" + this.total + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Table)) {
                return false;
            }
            Table table = (Table) obj;
            // years is compared first, so total is only compared when every YearRow already
            // matches.
            return this.years.equals(table.years) && Double.compare(this.total, table.total) == 0;
        }
    }

    /**
     * Long and short trade counts for one weekday value. The class does not define the weekday
     * numbering.
     */
    public static final class LongShortDaily {
        public final int weekday;
        public final int longTrades;
        public final int shortTrades;

        public LongShortDaily(int weekday, int longTrades, int shortTrades) {
            this.weekday = weekday;
            this.longTrades = longTrades;
            this.shortTrades = shortTrades;
        }

        @Override
        public int hashCode() {
            return (((Integer.hashCode(this.weekday) * 31) + Integer.hashCode(this.longTrades)) * 31) + Integer.hashCode(this.shortTrades);
        }

        @Override
        public String toString() {
            return "LongShortDaily(weekday=" + this.weekday + ", longTrades=" + this.longTrades + ", shortTrades=" + this.shortTrades + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LongShortDaily)) {
                return false;
            }
            LongShortDaily longShortDaily = (LongShortDaily) obj;
            return this.weekday == longShortDaily.weekday && this.longTrades == longShortDaily.longTrades && this.shortTrades == longShortDaily.shortTrades;
        }
    }

    /**
     * Profit and loss as two separate ChartPoint series over one period, plus a Table.
     */
    public static final class ProfitMoney {
        public final long period;

        public final List<ChartPoint> profit;

        public final List<ChartPoint> loss;

        public final Table table;

        public ProfitMoney(long period, List<ChartPoint> profit, List<ChartPoint> loss, Table table) {
            this.period = period;
            this.profit = profit;
            this.loss = loss;
            this.table = table;
        }

        @Override
        public int hashCode() {
            // Same fold as ProfitDeals, but equals still keeps the two apart, because instanceof
            // checks the exact class.
            return (((((Long.hashCode(this.period) * 31) + this.profit.hashCode()) * 31) + this.loss.hashCode()) * 31) + this.table.hashCode();
        }

        @Override
        public String toString() {
            return "ProfitMoney(period=" + this.period + ", profit=" + this.profit + ", loss=" + this.loss + ", table=" + this.table + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProfitMoney)) {
                return false;
            }
            ProfitMoney profitMoney = (ProfitMoney) obj;
            // A ProfitDeals with identical contents never equals a ProfitMoney, because the
            // instanceof check fails first.
            return this.period == profitMoney.period && this.profit.equals(profitMoney.profit) && this.loss.equals(profitMoney.loss) && this.table.equals(profitMoney.table);
        }
    }

    /**
     * Profit and loss amounts split into the expert, manual and signal buckets, matching the three
     * counts in TradeTypeTotal.
     */
    public static final class ProfitType {
        public final double expertProfit;
        public final double expertLoss;
        public final double manualProfit;
        public final double manualLoss;
        public final double signalProfit;
        public final double signalLoss;

        public ProfitType(double expertProfit, double expertLoss, double manualProfit, double manualLoss, double signalProfit, double signalLoss) {
            this.expertProfit = expertProfit;
            this.expertLoss = expertLoss;
            this.manualProfit = manualProfit;
            this.manualLoss = manualLoss;
            this.signalProfit = signalProfit;
            this.signalLoss = signalLoss;
        }

        @Override
        public int hashCode() {
            // Six Double.hashCode terms folded with 31. The result changes with the sign of zero,
            // so 0.0 and -0.0 amounts give different hashes.
            return (((((((((Double.hashCode(this.expertProfit) * 31) + Double.hashCode(this.expertLoss)) * 31) + Double.hashCode(this.manualProfit)) * 31) + Double.hashCode(this.manualLoss)) * 31) + Double.hashCode(this.signalProfit)) * 31) + Double.hashCode(this.signalLoss);
        }

        @Override
        public String toString() {
            return "ProfitType(expertProfit=" + this.expertProfit + ", expertLoss=" + this.expertLoss + ", manualProfit=" + this.manualProfit + ", manualLoss=" + this.manualLoss + ", signalProfit=" + this.signalProfit + ", signalLoss=" + this.signalLoss + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProfitType)) {
                return false;
            }
            ProfitType profitType = (ProfitType) obj;
            return Double.compare(this.expertProfit, profitType.expertProfit) == 0 && Double.compare(this.expertLoss, profitType.expertLoss) == 0 && Double.compare(this.manualProfit, profitType.manualProfit) == 0 && Double.compare(this.manualLoss, profitType.manualLoss) == 0 && Double.compare(this.signalProfit, profitType.signalProfit) == 0 && Double.compare(this.signalLoss, profitType.signalLoss) == 0;
        }
    }

    /**
     * Same shape as ProfitMoney: a period, profit and loss ChartPoint series and a Table.
     */
    public static final class ProfitDeals {
        public final long period;

        public final List<ChartPoint> profit;

        public final List<ChartPoint> loss;

        public final Table table;

        public ProfitDeals(long period, List<ChartPoint> profit, List<ChartPoint> loss, Table table) {
            this.period = period;
            this.profit = profit;
            this.loss = loss;
            this.table = table;
        }

        @Override
        public int hashCode() {
            return (((((Long.hashCode(this.period) * 31) + this.profit.hashCode()) * 31) + this.loss.hashCode()) * 31) + this.table.hashCode();
        }

        @Override
        public String toString() {
            return "ProfitDeals(period=" + this.period + ", profit=" + this.profit + ", loss=" + this.loss + ", table=" + this.table + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProfitDeals)) {
                return false;
            }
            ProfitDeals profitDeals = (ProfitDeals) obj;
            // Compares period first, then the profit, loss and table contents in depth.
            return this.period == profitDeals.period && this.profit.equals(profitDeals.profit) && this.loss.equals(profitDeals.loss) && this.table.equals(profitDeals.table);
        }
    }

    /**
     * Profit and loss totals for one weekday value, without trade counts.
     */
    public static final class ProfitDaily {
        public final int weekday;
        public final double profit;
        public final double loss;

        public ProfitDaily(int weekday, double profit, double loss) {
            this.weekday = weekday;
            this.profit = profit;
            this.loss = loss;
        }

        @Override
        public int hashCode() {
            // Example: weekday=1 with profit and loss both 0.0 gives (1*31)*31 = 961.
            return (((Integer.hashCode(this.weekday) * 31) + Double.hashCode(this.profit)) * 31) + Double.hashCode(this.loss);
        }

        @Override
        public String toString() {
            return "ProfitDaily(weekday=" + this.weekday + ", profit=" + this.profit + ", loss=" + this.loss + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProfitDaily)) {
                return false;
            }
            ProfitDaily profitDaily = (ProfitDaily) obj;
            return this.weekday == profitDaily.weekday && Double.compare(this.profit, profitDaily.profit) == 0 && Double.compare(this.loss, profitDaily.loss) == 0;
        }
    }

    /**
     * Net and gross profit with dividend and swap parts, and net and gross loss with commission.
     * Nothing here checks that the parts add up to the totals.
     */
    public static final class ProfitTotal {
        public final double profit;
        public final double profitGross;
        public final double profitDividend;
        public final double profitSwap;
        public final double loss;
        public final double lossGross;
        public final double lossCommission;

        public ProfitTotal(double profit, double profitGross, double profitDividend, double profitSwap, double loss, double lossGross, double lossCommission) {
            this.profit = profit;
            this.profitGross = profitGross;
            this.profitDividend = profitDividend;
            this.profitSwap = profitSwap;
            this.loss = loss;
            this.lossGross = lossGross;
            this.lossCommission = lossCommission;
        }

        @Override
        public int hashCode() {
            // Seven doubles folded in declaration order with the usual 31 multiplier.
            return (((((((((((Double.hashCode(this.profit) * 31) + Double.hashCode(this.profitGross)) * 31) + Double.hashCode(this.profitDividend)) * 31) + Double.hashCode(this.profitSwap)) * 31) + Double.hashCode(this.loss)) * 31) + Double.hashCode(this.lossGross)) * 31) + Double.hashCode(this.lossCommission);
        }

        @Override
        public String toString() {
            return "ProfitTotal(profit=" + this.profit + ", profitGross=" + this.profitGross + ", profitDividend=" + this.profitDividend + ", profitSwap=" + this.profitSwap + ", loss=" + this.loss + ", lossGross=" + this.lossGross + ", lossCommission=" + this.lossCommission + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProfitTotal)) {
                return false;
            }
            ProfitTotal profitTotal = (ProfitTotal) obj;
            return Double.compare(this.profit, profitTotal.profit) == 0 && Double.compare(this.profitGross, profitTotal.profitGross) == 0 && Double.compare(this.profitDividend, profitTotal.profitDividend) == 0 && Double.compare(this.profitSwap, profitTotal.profitSwap) == 0 && Double.compare(this.loss, profitTotal.loss) == 0 && Double.compare(this.lossGross, profitTotal.lossGross) == 0 && Double.compare(this.lossCommission, profitTotal.lossCommission) == 0;
        }
    }

    /**
     * One growth value and one drawdown value, a period, two ChartPoint series and a Table.
     * chartGrowth, chartDrawDown and table must be non-null.
     */
    public static final class Growth {
        public final double growth;
        public final double drawDown;
        public final long period;

        public final List<ChartPoint> chartGrowth;

        public final List<ChartPoint> chartDrawDown;

        public final Table table;

        public Growth(double growth, double drawDown, long period, List<ChartPoint> chartGrowth, List<ChartPoint> chartDrawDown, Table table) {
            this.growth = growth;
            this.drawDown = drawDown;
            this.period = period;
            this.chartGrowth = chartGrowth;
            this.chartDrawDown = chartDrawDown;
            this.table = table;
        }

        @Override
        public int hashCode() {
            return (((((((((Double.hashCode(this.growth) * 31) + Double.hashCode(this.drawDown)) * 31) + Long.hashCode(this.period)) * 31) + this.chartGrowth.hashCode()) * 31) + this.chartDrawDown.hashCode()) * 31) + this.table.hashCode();
        }

        @Override
        public String toString() {
            return "Growth(growth=" + this.growth + ", drawDown=" + this.drawDown + ", period=" + this.period + ", chartGrowth=" + this.chartGrowth + ", chartDrawDown=" + this.chartDrawDown + ", table=" + this.table + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Growth)) {
                return false;
            }
            Growth growth = (Growth) obj;
            // The local named growth is the other Growth object, so growth.growth reads that
            // object's double field.
            return Double.compare(this.growth, growth.growth) == 0 && Double.compare(this.drawDown, growth.drawDown) == 0 && this.period == growth.period && this.chartGrowth.equals(growth.chartGrowth) && this.chartDrawDown.equals(growth.chartDrawDown) && this.table.equals(growth.table);
        }
    }

    /**
     * Dividend, correction and credit amounts with a period, one ChartPoint series and a Table.
     */
    public static final class Dividend {
        public final double dividend;
        public final double correction;
        public final double credit;
        public final long period;

        public final List<ChartPoint> chart;

        public final Table table;

        public Dividend(double dividend, double correction, double credit, long period, List<ChartPoint> chart, Table table) {
            this.dividend = dividend;
            this.correction = correction;
            this.credit = credit;
            this.period = period;
            this.chart = chart;
            this.table = table;
        }

        @Override
        public int hashCode() {
            return (((((((((Double.hashCode(this.dividend) * 31) + Double.hashCode(this.correction)) * 31) + Double.hashCode(this.credit)) * 31) + Long.hashCode(this.period)) * 31) + this.chart.hashCode()) * 31) + this.table.hashCode();
        }

        @Override
        public String toString() {
            return "Dividend(dividend=" + this.dividend + ", correction=" + this.correction + ", credit=" + this.credit + ", period=" + this.period + ", chart=" + this.chart + ", table=" + this.table + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Dividend)) {
                return false;
            }
            Dividend dividend = (Dividend) obj;
            // As in Balance and Growth, the local variable shares the field's name and holds the
            // other object.
            return Double.compare(this.dividend, dividend.dividend) == 0 && Double.compare(this.correction, dividend.correction) == 0 && Double.compare(this.credit, dividend.credit) == 0 && this.period == dividend.period && this.chart.equals(dividend.chart) && this.table.equals(dividend.table);
        }
    }

    /**
     * Account-level totals in which amounts are doubles and the deposit and withdrawal counts are
     * ints.
     */
    public static final class Summary {
        public final double gain;
        public final double activity;
        public final double deposit;
        public final int depositCount;
        public final double withdrawal;
        public final int withdrawalCount;
        public final double dividend;
        public final double correction;
        public final double credit;

        public Summary(double gain, double activity, double deposit, int depositCount, double withdrawal, int withdrawalCount, double dividend, double correction, double credit) {
            this.gain = gain;
            this.activity = activity;
            this.deposit = deposit;
            this.depositCount = depositCount;
            this.withdrawal = withdrawal;
            this.withdrawalCount = withdrawalCount;
            this.dividend = dividend;
            this.correction = correction;
            this.credit = credit;
        }

        @Override
        public int hashCode() {
            // Nine fields folded in declaration order; the two counts go in through
            // Integer.hashCode, which is the int value itself.
            return (((((((((((((((Double.hashCode(this.gain) * 31) + Double.hashCode(this.activity)) * 31) + Double.hashCode(this.deposit)) * 31) + Integer.hashCode(this.depositCount)) * 31) + Double.hashCode(this.withdrawal)) * 31) + Integer.hashCode(this.withdrawalCount)) * 31) + Double.hashCode(this.dividend)) * 31) + Double.hashCode(this.correction)) * 31) + Double.hashCode(this.credit);
        }

        @Override
        public String toString() {
            return "Summary(gain=" + this.gain + ", activity=" + this.activity + ", deposit=" + this.deposit + ", depositCount=" + this.depositCount + ", withdrawal=" + this.withdrawal + ", withdrawalCount=" + this.withdrawalCount + ", dividend=" + this.dividend + ", correction=" + this.correction + ", credit=" + this.credit + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Summary)) {
                return false;
            }
            Summary summary = (Summary) obj;
            return Double.compare(this.gain, summary.gain) == 0 && Double.compare(this.activity, summary.activity) == 0 && Double.compare(this.deposit, summary.deposit) == 0 && this.depositCount == summary.depositCount && Double.compare(this.withdrawal, summary.withdrawal) == 0 && this.withdrawalCount == summary.withdrawalCount && Double.compare(this.dividend, summary.dividend) == 0 && Double.compare(this.correction, summary.correction) == 0 && Double.compare(this.credit, summary.credit) == 0;
        }
    }

    /**
     * Account-wide ratios as doubles, tradesPerWeek as an int and holdTime as a long. The unit of
     * holdTime is not set in this class.
     */
    public static final class SummaryIndicators {
        public final double sharpRatio;
        public final double profitFactor;
        public final double recoveryFactor;
        public final double drawDown;
        public final double depositLoad;
        public final int tradesPerWeek;
        public final long holdTime;

        public SummaryIndicators(double sharpRatio, double profitFactor, double recoveryFactor, double drawDown, double depositLoad, int tradesPerWeek, long holdTime) {
            this.sharpRatio = sharpRatio;
            this.profitFactor = profitFactor;
            this.recoveryFactor = recoveryFactor;
            this.drawDown = drawDown;
            this.depositLoad = depositLoad;
            this.tradesPerWeek = tradesPerWeek;
            this.holdTime = holdTime;
        }

        @Override
        public int hashCode() {
            // The last term uses Long.hashCode, which XORs the high and low 32 bits. A holdTime of
            // 5 therefore adds 5, and so does any value whose two halves XOR to 5.
            return (((((((((((Double.hashCode(this.sharpRatio) * 31) + Double.hashCode(this.profitFactor)) * 31) + Double.hashCode(this.recoveryFactor)) * 31) + Double.hashCode(this.drawDown)) * 31) + Double.hashCode(this.depositLoad)) * 31) + Integer.hashCode(this.tradesPerWeek)) * 31) + Long.hashCode(this.holdTime);
        }

        @Override
        public String toString() {
            return "SummaryIndicators(sharpRatio=" + this.sharpRatio + ", profitFactor=" + this.profitFactor + ", recoveryFactor=" + this.recoveryFactor + ", drawDown=" + this.drawDown + ", depositLoad=" + this.depositLoad + ", tradesPerWeek=" + this.tradesPerWeek + ", holdTime=" + this.holdTime + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SummaryIndicators)) {
                return false;
            }
            SummaryIndicators summaryIndicators = (SummaryIndicators) obj;
            return Double.compare(this.sharpRatio, summaryIndicators.sharpRatio) == 0 && Double.compare(this.profitFactor, summaryIndicators.profitFactor) == 0 && Double.compare(this.recoveryFactor, summaryIndicators.recoveryFactor) == 0 && Double.compare(this.drawDown, summaryIndicators.drawDown) == 0 && Double.compare(this.depositLoad, summaryIndicators.depositLoad) == 0 && this.tradesPerWeek == summaryIndicators.tradesPerWeek && this.holdTime == summaryIndicators.holdTime;
        }
    }

    /**
     * Account identity made of four Strings, a long login and an int count of currency digits. All
     * four Strings must be non-null for hashCode and equals.
     */
    public static final class Account {

        public final String name;

        public final String currency;

        public final String type;

        public final String broker;
        public final long login;
        public final int currencyDigits;

        public Account(String name, String currency, String type, String broker, long login, int currencyDigits) {
            this.name = name;
            this.currency = currency;
            this.type = type;
            this.broker = broker;
            this.login = login;
            this.currencyDigits = currencyDigits;
        }

        @Override
        public String toString() {
            // The output includes name, broker and login in full, so logging a report or account
            // writes these values.
            return "Account(name=" + this.name + ", currency=" + this.currency + ", type=" + this.type + ", broker=" + this.broker + ", login=" + this.login + ", currencyDigits=" + this.currencyDigits + ')';
        }

        @Override
        public int hashCode() {
            // The four String hashes come first, in declaration order, then login and
            // currencyDigits.
            return (((((((((this.name.hashCode() * 31) + this.currency.hashCode()) * 31) + this.type.hashCode()) * 31) + this.broker.hashCode()) * 31) + Long.hashCode(this.login)) * 31) + Integer.hashCode(this.currencyDigits);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Account)) {
                return false;
            }
            Account account = (Account) obj;
            return this.name.equals(account.name) && this.currency.equals(account.currency) && this.type.equals(account.type) && this.broker.equals(account.broker) && this.login == account.login && this.currencyDigits == account.currencyDigits;
        }
    }

    /**
     * The shared (dateTime, value) pair used by most chart series in this file. Nothing here
     * enforces ordering by dateTime.
     */
    public static final class ChartPoint {
        public final long dateTime;
        public final double value;

        public ChartPoint(long dateTime, double value) {
            this.dateTime = dateTime;
            this.value = value;
        }

        @Override
        public int hashCode() {
            // Example: dateTime=10 and value=0.0 give 10*31 + 0 = 310. value=-0.0 instead gives
            // 310 + Integer.MIN_VALUE, which wraps to -2147483338.
            return (Long.hashCode(this.dateTime) * 31) + Double.hashCode(this.value);
        }

        @Override
        public String toString() {
            return "ChartPoint(dateTime=" + this.dateTime + ", value=" + this.value + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChartPoint)) {
                return false;
            }
            ChartPoint chartPoint = (ChartPoint) obj;
            return this.dateTime == chartPoint.dateTime && Double.compare(this.value, chartPoint.value) == 0;
        }
    }

    // Bridge to the native report generator.
    public static final class Companion {
        /**
         * Private native instance method. JNI binds it by its class, TradeReport$Companion, and
         * its name and signature, so renaming or moving the class or changing the parameters
         * breaks binding at the first call with UnsatisfiedLinkError.
         */
        private final native TradeReport generateNative(long from, long to);

        /**
         * Private native setter, reached only through the static setGeneration below.
         */
        private final native void setGenerationEnabled(boolean enabled);

        /**
         * Public native instance method, so it is also callable directly on the Companion
         * instance. The static TradeReport.generationProgress uses that route.
         */
        public final native int generationProgress();

        /**
         * Static wrapper that reaches the private instance method through TradeReport.Companion.
         * Reading that field initializes TradeReport first if needed, and that creates the
         * instance.
         */
        public static final void setGeneration(boolean enabled) {
            TradeReport.Companion.setGenerationEnabled(enabled);
        }

        /**
         * Static wrapper around generateNative on the shared instance. It adds no checks, retries
         * or exception handling.
         */
        public static final TradeReport generate(long from, long to) {
            return TradeReport.Companion.generateNative(from, to);
        }
    }

    /**
     * Parameter order differs from the field declarations. Callers, including any native code that
     * looks this constructor up by its JNI signature, must pass the eighteen values in exactly
     * this order. Lists are stored by reference without copying or null checks.
     */
    public TradeReport(Account account, Balance balance, Growth growth, Dividend dividend, Summary summary, SummaryIndicators summaryIndicators, ProfitTotal profitTotal, List<ProfitDaily> profitDaily, ProfitMoney profitMoney, ProfitDeals profitDeals, ProfitType profitType, LongShort longShort, LongShortTotal longShortTotal, List<LongShortDaily> longShortDaily, LongShortIndicators longShortIndicators, TradeTypeTotal tradeTypeTotal, SymbolReport symbolReport, RisksReport risksReport) {
        this.account = account;
        this.balance = balance;
        this.growth = growth;
        this.dividend = dividend;
        this.summary = summary;
        this.summaryIndicators = summaryIndicators;
        this.profitTotal = profitTotal;
        this.profitDaily = profitDaily;
        this.profitMoney = profitMoney;
        this.profitDeals = profitDeals;
        this.profitType = profitType;
        this.longShort = longShort;
        this.longShortTotal = longShortTotal;
        this.longShortDaily = longShortDaily;
        this.longShortIndicators = longShortIndicators;
        this.tradeTypeTotal = tradeTypeTotal;
        this.symbolReport = symbolReport;
        this.risksReport = risksReport;
    }

    /**
     * Three ChartPoint series over one period: long, short and all. Nothing here checks that
     * chartAll relates to the other two.
     */
    public static final class LongShort {
        public final long period;

        public final List<ChartPoint> chartLong;

        public final List<ChartPoint> chartShort;

        public final List<ChartPoint> chartAll;

        public LongShort(long period, List<ChartPoint> chartLong, List<ChartPoint> chartShort, List<ChartPoint> chartAll) {
            this.period = period;
            this.chartLong = chartLong;
            this.chartShort = chartShort;
            this.chartAll = chartAll;
        }

        @Override
        public int hashCode() {
            // The three lists are folded in the order long, short, all, so swapping chartLong and
            // chartShort changes the hash as well as equality.
            return (((((Long.hashCode(this.period) * 31) + this.chartLong.hashCode()) * 31) + this.chartShort.hashCode()) * 31) + this.chartAll.hashCode();
        }

        @Override
        public String toString() {
            return "LongShort(period=" + this.period + ", chartLong=" + this.chartLong + ", chartShort=" + this.chartShort + ", chartAll=" + this.chartAll + ')';
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LongShort)) {
                return false;
            }
            LongShort longShort = (LongShort) obj;
            // period is compared before the lists, so a period mismatch returns false without
            // walking any series.
            return this.period == longShort.period && this.chartLong.equals(longShort.chartLong) && this.chartShort.equals(longShort.chartShort) && this.chartAll.equals(longShort.chartAll);
        }
    }
}
