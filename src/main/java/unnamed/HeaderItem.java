/*
 * A list header with no fields: every HeaderItem equals every other. hashCode therefore returns
 * one constant resource id, which keeps it consistent with equals, and toString returns a fixed
 * literal.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class HeaderItem implements ListItem {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderItem)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return R.string.tab_charts;
    }
    
    @Override
    public final String toString() {
        return "Header(titleRes=2132019100)";
    }
}
