package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One row of the chart settings list. {@code id} is the row's title string and {@code titleRes}
 * the string shown under it (0 where the row shows a value instead). {@link #entries} holds every
 * row once, in the order the list shows them.
 */
public abstract class BaseSettingsItem {

    public final int id;
    public final int titleRes;

    public static final List<BaseSettingsItem> entries = new AbstractList<BaseSettingsItem>() {
        @Override
        public BaseSettingsItem get(int index) {
            return Rows.ALL.get(index);
        }

        @Override
        public int size() {
            return Rows.ALL.size();
        }
    };

    protected BaseSettingsItem(int id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    /**
     * The rows, read at the first use of entries: were they read in this class's own static init,
     * a row whose class is initialized first (its INSTANCE read before entries) would still be null.
     */
    private static final class Rows {
        static final List<BaseSettingsItem> ALL = Collections.unmodifiableList(Arrays.asList(
                CandleStyleSettingsItem.INSTANCE,
                OhlcSettingsItem.INSTANCE,
                DataWindowSettingsItem.INSTANCE,
                ShowVolumesOption.SHOW_VOLUMES,
                ShowPositionsSettingsItem.INSTANCE,
                ShowOrdersSetting.INSTANCE,
                ShowProfitSettingsItem.INSTANCE,
                ShowTradeHistorySetting.INSTANCE,
                ShowSltpSettingsItem.INSTANCE,
                ShowGridSettingsItem.INSTANCE,
                ChartSeparatorsPreference.INSTANCE,
                AskLineAction.askLine,
                LastLineSettingsItem.INSTANCE,
                CountdownSettingsItem.INSTANCE,
                FixedScaleSettingsItem.INSTANCE,
                NotificationsSettingsItem.INSTANCE,
                ReversedPanelSettingsItem.INSTANCE,
                ChartColorSettingsItem.INSTANCE));
    }
}
