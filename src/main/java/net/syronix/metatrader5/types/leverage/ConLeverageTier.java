/*
 * Immutable leverage tier: a range bound pair plus initial and maintenance margin rates, all
 * doubles, with value equality, hashing and a toString over the four fields.
 */
package net.syronix.metatrader5.types.leverage;

import unnamed.Errors;

public final class ConLeverageTier {
    public final double rangeFrom;
    public final double rangeTo;
    public final double marginRateInitial;
    public final double marginRateMaintenance;

    /**
     * No checks are made, so rangeFrom may exceed rangeTo or be NaN; the values are stored as
     * passed.
     */
    public ConLeverageTier(double rangeFrom, double rangeTo, double marginRateInitial, double marginRateMaintenance) {
        super();
        this.rangeFrom = rangeFrom;
        this.rangeTo = rangeTo;
        this.marginRateInitial = marginRateInitial;
        this.marginRateMaintenance = marginRateMaintenance;
    }

    @Override
    public final int hashCode() {
        // rangeFrom seeds the hash times 0x1F, rangeTo and marginRateInitial are mixed in after
        // it, and marginRateMaintenance's Double.hashCode is added last.
        return Double.hashCode(this.marginRateMaintenance) + Errors.mixDouble(this.marginRateInitial, Errors.mixDouble(this.rangeTo, Double.hashCode(this.rangeFrom) * 0x1F, 0x1F), 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ConLeverageTier(rangeFrom=");
        builder.append(this.rangeFrom);
        builder.append(", rangeTo=");
        builder.append(this.rangeTo);
        Errors.appendDouble(builder, ", marginRateInitial=", this.marginRateInitial, ", marginRateMaintenance=");
        builder.append(this.marginRateMaintenance);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if(this == (o)) {
            return true;
        }
        if(!(o instanceof ConLeverageTier)) {
            return false;
        }
        // The nested conditionals stop at the first differing field; Double.compare makes NaN
        // equal to NaN and 0.0 unequal to -0.0, in line with Double.hashCode.
        return Double.compare(this.rangeFrom, ((ConLeverageTier)o).rangeFrom) == 0 ? Double.compare(this.rangeTo, ((ConLeverageTier)o).rangeTo) == 0 ? Double.compare(this.marginRateInitial, ((ConLeverageTier)o).marginRateInitial) == 0 ? Double.compare(this.marginRateMaintenance, ((ConLeverageTier)o).marginRateMaintenance) == 0 : false : false : false;
    }
}
