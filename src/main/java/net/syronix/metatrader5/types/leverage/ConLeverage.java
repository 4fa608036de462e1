/*
 * Immutable leverage configuration holding a timestamp, name, flags and a list of ConLeverageRule,
 * with value equality, hashing and a readable toString built from all four fields.
 */
package net.syronix.metatrader5.types.leverage;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.Errors;

public final class ConLeverage {
    public final long timestamp;
    public final String name;
    public final long flags;
    public final List rules;

    public ConLeverage(long timestamp, String name, long flags, List<ConLeverageRule> rules) {
        // getClass() on each reference argument throws NullPointerException on null, so name and
        // rules are never null afterwards; the rules list is kept by reference.
        name.getClass();
        rules.getClass();
        this.timestamp = timestamp;
        this.name = name;
        this.flags = flags;
        this.rules = rules;
    }

    @Override
    public final boolean equals(Object o) {
        if(this != o) {
            // rules compare through List.equals, so the same rules in a different order make two
            // configurations unequal.
            if(o instanceof ConLeverage && this.timestamp == ((ConLeverage)o).timestamp && this.name.equals(((ConLeverage)o).name) && this.flags == ((ConLeverage)o).flags && this.rules.equals(((ConLeverage)o).rules)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields equals checks, using multiplier 0x1F (31), and adds the
        // rules list hash last.
        return ArrayUtils.mixLong(Errors.mixString(Long.hashCode(this.timestamp) * 0x1F, 0x1F, this.name), 0x1F, this.flags) + this.rules.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ConLeverage(timestamp=");
        builder.append(this.timestamp);
        builder.append(", name=");
        builder.append(this.name);
        Errors.appendLong(builder, ", flags=", this.flags, ", rules=");
        builder.append(this.rules);
        builder.append(")");
        return builder.toString();
    }
}
