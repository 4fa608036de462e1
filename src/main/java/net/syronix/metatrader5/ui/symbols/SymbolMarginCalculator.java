package net.syronix.metatrader5.ui.symbols;

import net.syronix.metatrader5.types.SymbolInfo;

import unnamed.MarginValue;
import unnamed.MarginValues;

public final class SymbolMarginCalculator {
    /**
     * Both methods are native; calls before their library loads throw UnsatisfiedLinkError.
     */
    public final native double calculate(String symbol, int lots, boolean isBuy, double price);

    public final native boolean precise(String symbol);

    /**
     * The initial and maintenance margin of one lot for an order type (TradeOrder's types: even
     * buys, odd sells): the symbol's rates for that type, 0 where it gives none, each with the
     * money it comes to, the margin of one lot at the current price times the rate.
     */
    public final MarginValues calculate(int type, SymbolInfo info) {
        final double lotMargin = calculate(info.symbol, 1, type % 2 == 0, 0.0);
        return new MarginValues(new MarginValue(lotMargin, rate(info.marginRatesInitial, type)),
                new MarginValue(lotMargin, rate(info.marginRatesMaintenance, type)));
    }

    private static double rate(double[] rates, int type) {
        return rates != null && type >= 0 && type < rates.length ? rates[type] : 0.0;
    }
}
