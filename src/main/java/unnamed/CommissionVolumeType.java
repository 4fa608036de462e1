/*
 * Ordinal 0 is per deal and 1 is per lot, following the terminal codes.
 */
package unnamed;

/**
 * What a commission tier's value applies to, in terminal code order: each deal or each lot.
 */
public enum CommissionVolumeType {
    PER_DEAL,
    PER_LOT
}
