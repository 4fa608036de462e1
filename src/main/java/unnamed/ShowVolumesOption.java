/*
 * Settings entry for showing volumes, exposed as one shared instance built with its title string
 * and value 0.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class ShowVolumesOption extends BaseSettingsItem {
    public static final ShowVolumesOption SHOW_VOLUMES;

    static {
        ShowVolumesOption showVolumesOption = new ShowVolumesOption(R.string.chart_show_volumes, 0);
        SHOW_VOLUMES = showVolumesOption;
    }

    public ShowVolumesOption(int titleId, int value) {
        super(titleId, value);
    }
}
