/*
 * Units in which a profit figure can be expressed.
 */
package unnamed;

public enum ProfitUnit {
    MONEY_DEPOSIT,
    MONEY_SYMBOL_BASE,
    MONEY_SYMBOL_PROFIT,
    MONEY_SYMBOL_MARGIN,
    PIPS,
    PERCENT,
    MONEY_SPECIFIED,
    PERCENT_PROFIT;
}
