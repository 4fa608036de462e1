/*
 * Singleton settings item for chart separators, built once in the static initializer from a title
 * and a summary string resource passed to BaseSettingsItem.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class ChartSeparatorsPreference extends BaseSettingsItem {

    public static final ChartSeparatorsPreference INSTANCE;

    public ChartSeparatorsPreference(int titleRes, int summaryRes) {
        super(titleRes, summaryRes);
    }

    static {
        INSTANCE = new ChartSeparatorsPreference(
                R.string.chart_separators,
                R.string.chart_separators_summary
        );
    }
}
