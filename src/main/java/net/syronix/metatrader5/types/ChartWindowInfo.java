/*
 * Describes one chart window by its id and its indicators, each indicator having an index, a name
 * and a hidden flag; both classes are fixed after construction and read through getters.
 */
package net.syronix.metatrader5.types;

import java.util.List;

public final class ChartWindowInfo {

    private final int id;

    private final List<Indicator> indicators;

    public ChartWindowInfo(int id, List<Indicator> indicators) {
        this.id = id;
        // The list is stored as passed, so a null list or later changes by the caller show through
        // getIndicators.
        this.indicators = indicators;
    }

    public final int getId() {
        return id;
    }

    public final List<Indicator> getIndicators() {
        return indicators;
    }

    public static final class Indicator {

        private final int index;

        private final String name;

        private final boolean isHidden;

        public Indicator(int index, String name, boolean isHidden) {
            this.index = index;
            this.name = name;
            this.isHidden = isHidden;
        }

        public final int getIndex() {
            return index;
        }

        public final String getName() {
            return name;
        }

        public final boolean isHidden() {
            return isHidden;
        }

        @Override
        public String toString() {
            // Returning the name makes an indicator show as its name wherever it is converted to a
            // string.
            return name;
        }
    }

}
