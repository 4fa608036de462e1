/*
 * Holds mutable statistics for one symbol. Each update method overwrites one group of fields and
 * leaves all other fields as they were, and nothing here is computed from the stored values. All
 * fields start at zero. isForex reads tradeCalcMode, which only updateCommon sets.
 */
package net.syronix.metatrader5.types;

public class SymbolStats {

    public double tickSize = 0.0;
    public double tickValue = 0.0;
    public double faceValue = 0.0;
    public double accruedInterest = 0.0;
    public double marginInitial = 0.0;
    public double marginMaintenance = 0.0;
    public double priceMin = 0.0;
    public double priceMax = 0.0;
    public double priceSettle = 0.0;
    public double bidLast = 0.0;
    public double bidHigh = 0.0;
    public double bidLow = 0.0;
    public double askLast = 0.0;
    public double askHigh = 0.0;
    public double askLow = 0.0;
    public double lastLast = 0.0;
    public double lastHigh = 0.0;
    public double lastLow = 0.0;
    /**
     * These fields have no initializer, but as double fields they still start at 0.0.
     */
    public double priceGreeksDelta;
    public double priceGreeksGamma;
    public double priceGreeksOmega;
    public double priceGreeksRho;
    public double priceGreeksTheta;
    public double priceGreeksVega;
    public double priceSensitivity;
    public double priceChange = 0.0;
    public long volume = 0;
    public long volumeHigh = 0;
    public long volumeLow = 0;
    public long deals = 0;
    public long dealsVolume = 0;
    public long turnOver = 0;
    public long interest = 0;
    public long buyOrders = 0;
    public long buyVolume = 0;
    public long sellOrders = 0;
    public long sellVolume = 0;
    public double priceOpen = 0.0;
    public double priceClose = 0.0;
    public double priceAverage = 0.0;
    public double priceVolatility = 0.0;
    public double priceTheo = 0.0;
    public int tradeCalcMode = 0;
    public int tickFlags = 0;
    public long directionUp = 0;
    public long directionDown = 0;

    public boolean isForex() {
        // Calc modes 0 and 5 count as forex. tradeCalcMode starts at 0, so this returns true until
        // updateCommon stores another mode.
        return tradeCalcMode == 0 || tradeCalcMode == 5;
    }

    /**
     * The first mask goes into directionDown and the second into directionUp, so callers must pass
     * the down mask first.
     */
    public void updateMask(long mask1, long mask2) {
        directionDown = mask1;
        directionUp = mask2;
    }

    public void updateForex(double tickSize, double tickValue) {
        this.tickSize = tickSize;
        this.tickValue = tickValue;
    }

    public void updateCommon(double faceValue, double accruedInt, double marginInit,
                             double marginMaint, double priceMin, double priceMax,
                             double priceSettle, int calcMode, int tickFlags) {
        this.faceValue = faceValue;
        accruedInterest = accruedInt;
        marginInitial = marginInit;
        marginMaintenance = marginMaint;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.priceSettle = priceSettle;
        tradeCalcMode = calcMode;
        this.tickFlags = tickFlags;
    }

    /**
     * The parameters come in the order delta, theta, gamma, vega, rho, omega, which is not the
     * order the fields are declared in, so callers must follow this parameter order.
     */
    public void updateGreek(double delta, double theta, double gamma, double vega,
                            double rho, double omega, double sensitivity) {
        priceGreeksDelta = delta;
        priceGreeksTheta = theta;
        priceGreeksGamma = gamma;
        priceGreeksVega = vega;
        priceGreeksRho = rho;
        priceGreeksOmega = omega;
        priceSensitivity = sensitivity;
    }

    public void updateQuotes(double bidLast, double bidHigh, double bidLow,
                             double askLast, double askHigh, double askLow,
                             double lastLast, double lastHigh, double lastLow) {
        this.bidLast = bidLast;
        this.bidHigh = bidHigh;
        this.bidLow = bidLow;

        this.askLast = askLast;
        this.askHigh = askHigh;
        this.askLow = askLow;

        this.lastLast = lastLast;
        this.lastHigh = lastHigh;
        this.lastLow = lastLow;
    }

    /**
     * Sets only the price change and the three volume figures; order and deal counts come from
     * updateTrade.
     */
    public void updateBook(double priceChange, long volume, long volumeHigh, long volumeLow) {
        this.priceChange = priceChange;
        this.volume = volume;
        this.volumeHigh = volumeHigh;
        this.volumeLow = volumeLow;
    }

    public void updateTrade(long buyOrders, long buyVolume, long sellOrders,
                            long sellVolume, long deals, long dealsVolume) {
        this.buyOrders = buyOrders;
        this.buyVolume = buyVolume;
        this.sellOrders = sellOrders;
        this.sellVolume = sellVolume;
        this.deals = deals;
        this.dealsVolume = dealsVolume;
    }

    /**
     * Besides the five prices, this also sets turnover and open interest.
     */
    public void updateFeed(double priceOpen, double priceClose, double priceAverage,
                           double priceVolatility, double priceTheo, long turnOver, long interest) {
        this.priceOpen = priceOpen;
        this.priceClose = priceClose;
        this.priceAverage = priceAverage;
        this.priceVolatility = priceVolatility;
        this.priceTheo  = priceTheo;
        this.turnOver = turnOver;
        this.interest = interest;
    }
}
