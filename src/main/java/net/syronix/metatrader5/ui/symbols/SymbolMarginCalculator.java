package net.syronix.metatrader5.ui.symbols;

public final class SymbolMarginCalculator {
    /**
     * Both methods are native; calls before their library loads throw UnsatisfiedLinkError.
     */
    public final native double calculate(String symbol, int lots, boolean isBuy, double price);

    public final native boolean precise(String symbol);
}
