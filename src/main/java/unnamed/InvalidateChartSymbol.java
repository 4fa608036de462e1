/*
 * Immutable chart event that pairs a chart id with a symbol and compares by both together.
 */
package unnamed;

import net.syronix.metatrader5.types.SymbolInfo;

public final class InvalidateChartSymbol implements ChartEvent {
    public final int chartId;
    public final SymbolInfo symbol;

    public InvalidateChartSymbol(int i, SymbolInfo symbolInfo) {
        this.chartId = i;
        this.symbol = symbolInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InvalidateChartSymbol) {
                InvalidateChartSymbol invalidateChartSymbol = (InvalidateChartSymbol) obj;
                // symbol must be non-null, since equals and hashCode call it directly.
                if (this.chartId != invalidateChartSymbol.chartId || !this.symbol.equals(invalidateChartSymbol.symbol)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.chartId);
        // The hash is 31 times the id's hash plus the symbol's hash; chart 5 gives 155 plus
        // symbol.hashCode().
        return this.symbol.hashCode() + ((hashCode + 0) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "InvalidateChartSymbol(chartId=" + this.chartId + ", symbol=" + this.symbol + ")";
    }
}
