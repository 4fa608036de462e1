/*
 * An immutable record; the list is stored as given, not copied, so later changes by its owner show
 * in the group.
 */
package unnamed;

import java.util.List;

import net.syronix.metatrader5.types.IndicatorDescription;

/**
 * One group of the indicator list: its title, the indicator type it gathers and its indicators.
 */
public final class IndicatorGroup {
    public final String name;
    public final int type;
    public final List<IndicatorDescription> indicators;

    public IndicatorGroup(String name, int type, List<IndicatorDescription> indicators) {
        this.name = name;
        this.type = type;
        this.indicators = indicators;
    }
}
