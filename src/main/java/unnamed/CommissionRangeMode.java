/*
 * Five constants whose ordinals 0 to 4 follow the terminal codes, so the order must stay.
 */
package unnamed;

/**
 * What a commission's tier ranges measure, in terminal code order: volume in lots, turnover in money, turnover in lots, value of deals, or profit.
 */
public enum CommissionRangeMode {
    VOLUME_LOTS,
    TURNOVER_MONEY,
    TURNOVER_LOTS,
    VALUE,
    PROFIT
}
