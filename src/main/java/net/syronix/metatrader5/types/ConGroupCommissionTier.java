/*
 * Holds one commission tier: a mode and a volume type looked up from int codes through EnumLookup,
 * a value, a range from rangeFrom to rangeTo, minimal and maximal bounds, and a currency, all
 * fixed at construction and read through getters.
 */
package net.syronix.metatrader5.types;

import unnamed.CommissionVolumeType;
import unnamed.EnumLookup;
import unnamed.TierCommissionMode;

public class ConGroupCommissionTier {
    private final TierCommissionMode commissionMode;
    private final CommissionVolumeType volumeType;
    private final double minimal;
    private final double maximal;
    private final double rangeFrom;
    private final double rangeTo;
    private final double value;
    private final String currency;

    /**
     * Arguments come as mode, volume type, value, rangeFrom, rangeTo, minimal, maximal, currency;
     * the five doubles are not named at the call site, so swapping two of them still compiles.
     */
    public ConGroupCommissionTier(int commissionMode, int volumeType, double value, double rangeFrom, double rangeTo, double minimal, double maximal, String currency) {
        this.rangeFrom = rangeFrom;
        this.rangeTo = rangeTo;
        this.value = value;
        // Both int codes are converted by EnumLookup.byValue with the enum class, and the result
        // is cast back.
        this.commissionMode = (TierCommissionMode) EnumLookup.byValue(commissionMode, TierCommissionMode.class);
        this.volumeType = (CommissionVolumeType) EnumLookup.byValue(volumeType, CommissionVolumeType.class);
        this.minimal = minimal;
        this.maximal = maximal;
        this.currency = currency;
    }

    public TierCommissionMode getCommissionMode() {
        return commissionMode;
    }

    public String getCurrency() {
        return currency;
    }

    public double getMaximal() {
        return maximal;
    }

    public double getMinimal() {
        return minimal;
    }

    public double getRangeFrom() {
        return rangeFrom;
    }

    public double getRangeTo() {
        return rangeTo;
    }

    public double getValue() {
        return value;
    }

    public CommissionVolumeType getVolumeType() {
        return volumeType;
    }
}
