/*
 * Holds one commission definition: name, description, path, currency, a mode bitmask, three int
 * codes converted to enum values through EnumLookup, and its tiers. Everything is set in the
 * constructor and read through getters, and isAgent tests the agent bit of mode.
 */
package net.syronix.metatrader5.types;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CommissionChargeMode;
import unnamed.CommissionEntryMode;
import unnamed.CommissionRangeMode;
import unnamed.EnumLookup;

public class ConGroupCommission {
    /**
     * Bit tested against mode by isAgent.
     */
    private static final int MODE_AGENT = 1;
    private final String name;
    private final String description;
    private final int mode;
    private final String path;
    private final String currency;
    private final CommissionEntryMode entryMode;
    private final CommissionChargeMode chargeMode;
    private final CommissionRangeMode rangeMode;
    private final List<ConGroupCommissionTier> tiers;

    /**
     * The parameter order differs from the field order: path comes before mode, and currency comes
     * just before tiers.
     */
    public ConGroupCommission(String name, String description, String path, int mode, int entryMode, int chargeMode, int rangeMode, String currency, ConGroupCommissionTier[] tiers) {
        this.name = name;
        this.description = description;
        this.mode = mode;
        this.path = path;
        this.currency = currency;
        // Each int code is looked up with its target enum class, and the result is cast back to
        // that enum.
        this.entryMode = (CommissionEntryMode) EnumLookup.byValue(entryMode, CommissionEntryMode.class);
        this.chargeMode = (CommissionChargeMode) EnumLookup.byValue(chargeMode, CommissionChargeMode.class);
        this.rangeMode = (CommissionRangeMode) EnumLookup.byValue(rangeMode, CommissionRangeMode.class);
        // A null array becomes an empty ArrayList, so getTiers never returns null.
        if (tiers == null) {
            this.tiers = new ArrayList<>();
        }
        else {
            // Arrays.asList gives a fixed-size list backed by the array: writes to the array show
            // in the list, and add or remove on it throws UnsupportedOperationException.
            this.tiers = Arrays.asList(tiers);
        }
    }

    public CommissionChargeMode getChargeMode() {
        return chargeMode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public CommissionEntryMode getEntryMode() {
        return entryMode;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public CommissionRangeMode getRangeMode() {
        return rangeMode;
    }

    public List<ConGroupCommissionTier> getTiers() {
        return tiers;
    }

    public boolean isAgent() {
        // Example: mode 3 has bit 1 set, so it is an agent commission; mode 2 is not.
        return (mode & MODE_AGENT) != 0;
    }
}
