/*
 * Immutable leverage rule: a name, description, path, range mode, range currency with its digits,
 * and an ordered list of ConLeverageTier, compared, hashed and printed by value across all seven
 * fields.
 */
package net.syronix.metatrader5.types.leverage;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.Errors;
import unnamed.StringFormatter;

public final class ConLeverageRule {
    public final String name;
    public final String description;
    public final String path;
    public final int rangeMode;
    public final String rangeCurrency;
    public final int rangeCurrencyDigits;
    public final List tiers;

    public ConLeverageRule(String name, String description, String path, int rangeMode, String rangeCurrency, int rangeCurrencyDigits, List<ConLeverageTier> tiers) {
        // Every reference argument is null-checked by getClass(), which throws
        // NullPointerException; the int fields need no check, and tiers is kept by reference.
        name.getClass();
        description.getClass();
        path.getClass();
        rangeCurrency.getClass();
        tiers.getClass();
        this.name = name;
        this.description = description;
        this.path = path;
        this.rangeMode = rangeMode;
        this.rangeCurrency = rangeCurrency;
        this.rangeCurrencyDigits = rangeCurrencyDigits;
        this.tiers = tiers;
    }

    @Override
    public final boolean equals(Object o) {
        if(this != o) {
            // One chained condition: any differing field, or an argument that is not a
            // ConLeverageRule (null included), returns false; tier order matters because
            // List.equals compares element by element.
            if(!(o instanceof ConLeverageRule) || !this.name.equals(((ConLeverageRule)o).name) || !this.description.equals(((ConLeverageRule)o).description) || !this.path.equals(((ConLeverageRule)o).path) || this.rangeMode != ((ConLeverageRule)o).rangeMode || !this.rangeCurrency.equals(((ConLeverageRule)o).rangeCurrency) || this.rangeCurrencyDigits != ((ConLeverageRule)o).rangeCurrencyDigits || !this.tiers.equals(((ConLeverageRule)o).tiers)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Read from the inside out: name seeds the hash times 0x1F, then description, path,
        // rangeMode, rangeCurrency and rangeCurrencyDigits are folded in that order, and the tiers
        // hash is added at the end, so every field equals checks contributes.
        return this.tiers.hashCode() + StringFormatter.mixInt(this.rangeCurrencyDigits, Errors.mixString(StringFormatter.mixInt(this.rangeMode, Errors.mixString(Errors.mixString(this.name.hashCode() * 0x1F, 0x1F, this.description), 0x1F, this.path), 0x1F), 0x1F, this.rangeCurrency), 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ArrayUtils.startBuilder("ConLeverageRule(name=", this.name, ", description=", this.description, ", path=");
        builder.append(this.path);
        builder.append(", rangeMode=");
        builder.append(this.rangeMode);
        builder.append(", rangeCurrency=");
        builder.append(this.rangeCurrency);
        builder.append(", rangeCurrencyDigits=");
        builder.append(this.rangeCurrencyDigits);
        builder.append(", tiers=");
        builder.append(this.tiers);
        builder.append(")");
        return builder.toString();
    }
}
