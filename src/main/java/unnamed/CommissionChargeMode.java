/*
 * The constants follow terminal codes 0 to 2, so their order must not change.
 */
package unnamed;

/**
 * When a commission is charged, in terminal code order: at the end of the day, at the end of the month, or instantly with each deal.
 */
public enum CommissionChargeMode {
    DAILY,
    MONTHLY,
    INSTANT
}
