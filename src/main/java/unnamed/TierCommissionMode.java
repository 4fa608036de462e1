/*
 * The position of each constant carries the terminal's code order, from MONEY_DEPOSIT first to
 * PERCENT_PROFIT last. Inserting a constant would shift every later position by one.
 */
package unnamed;

/**
 * How a commission tier's value is charged, in terminal code order: money in the group (deposit) currency, in the symbol's base, profit or margin currency, in points, as a percent in the commission currency, money in the tier's own currency, or as a percent of profit.
 */
public enum TierCommissionMode {
    MONEY_DEPOSIT,
    MONEY_SYMBOL_BASE,
    MONEY_SYMBOL_PROFIT,
    MONEY_SYMBOL_MARGIN,
    POINTS,
    PERCENT,
    MONEY_SPECIFIED,
    PERCENT_PROFIT
}
