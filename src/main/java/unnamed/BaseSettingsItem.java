/*
 * Collects the chart settings rows into one fixed list; each row carries two string resource ids
 * that its subclass sets once.
 */
package unnamed;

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

    /**
     * Each element is the static instance held by its row class. The list is an unmodifiable view
     * over a fixed-size list, so rows cannot be added, removed or replaced at runtime, and the
     * screen shows them in the order written here.
     */
    public static final List<BaseSettingsItem> entries = Collections.unmodifiableList(Arrays.asList(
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

    protected BaseSettingsItem(int id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }
}
