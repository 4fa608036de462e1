/*
 * Lists the selected chart's options in a RecyclerView whose rows come from
 * BaseSettingsItem.entries. Each entry becomes a RecordSetting holding its position in entries,
 * its id, a text and a current value. That value is read from Terminal, ChartSettings, Chart or
 * the global Settings store, depending on the entry's type. onViewCreated creates the
 * MultiTypeListAdapter and keeps it in a field, and onResume feeds it the list from
 * buildSettingsItems. The view model is a lazily created Listener. The context members wrap the
 * base context in an InflaterContextWrapper, and injectDependencies fetches a FragmentHolder and a
 * PopupHost from the application component once per instance.
 */
package net.syronix.metatrader5.ui.charts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.tools.Settings;

import unnamed.ApplicationComponent;
import unnamed.PopupHost;
import unnamed.ChartColorSettingsItem;
import unnamed.ToolbarFragment;
import unnamed.MultiTypeListAdapter;
import unnamed.ShowVolumesOption;
import unnamed.ComponentManager;
import unnamed.BaseSettingsItem;
import unnamed.AppComponent;
import unnamed.SettingsHost;
import unnamed.Listener;
import unnamed.FragmentRouteResolver;
import unnamed.AskLineAction;
import unnamed.OwnerProvider;
import unnamed.LazyValueSupplier;
import unnamed.ContextRetention;
import unnamed.Lazy2;
import unnamed.ClassReference;
import unnamed.LazyValues;
import unnamed.ThemeHelper;
import unnamed.InflaterContextWrapper;
import unnamed.PlainSetting;
import unnamed.BaseListAdapter;
import unnamed.FragmentHolder;
import unnamed.Preconditions3;
import unnamed.ShowGridSettingsItem;
import unnamed.InsetSides;
import unnamed.InsetsApplier;
import unnamed.LazyViewModel;
import unnamed.Logger3;
import unnamed.ClassReferences;
import unnamed.OhlcSettingsItem;
import kotlin.LazyThreadSafetyMode;
import unnamed.ReversedPanelSettingsItem;
import unnamed.ShowOrdersSetting;
import unnamed.ArrayUtils2;
import unnamed.ShowPositionsSettingsItem;
import unnamed.ShowProfitSettingsItem;
import unnamed.RecordSetting;
import unnamed.ContinuationLambda;
import unnamed.ChartSeparatorsPreference;
import unnamed.ShowSltpSettingsItem;
import unnamed.DataWindowSettingsItem;
import unnamed.ShowTradeHistorySetting;
import unnamed.LastLineSettingsItem;
import unnamed.NotificationsSettingsItem;
import unnamed.CountdownSettingsItem;
import unnamed.FixedScaleSettingsItem;

/**
 * Settings list for the chart currently selected in Chart. The rows are rebuilt from current
 * values every time onResume runs.
 */
public final class ChartSettingsFragment extends ToolbarFragment {

    /**
     * Resolves a Listener view model through the delegate the first time it is read.
     */
    public final LazyViewModel viewModel$delegate;

    /**
     * Assigned in onViewCreated; it keeps pointing at the previous adapter after the view is
     * destroyed, until the next onViewCreated replaces it.
     */
    public MultiTypeListAdapter settingsAdapter;

    public ChartSettingsFragment() {
        super(0);
        final OwnerProvider ownerProvider = new OwnerProvider(this, (byte) 16);
        final OwnerProvider lazyOwnerProvider = new OwnerProvider(ownerProvider, (byte) 17);
        // LazyThreadSafetyMode.NONE means the owner lookup has no locking, so concurrent first
        // reads from several threads could create it more than once.
        final Lazy2 lazy = LazyValues.create(LazyThreadSafetyMode.NONE, lazyOwnerProvider);
        final ClassReference modelSpec = ClassReferences.get(Listener.class);
        final LazyValueSupplier storeProvider = new LazyValueSupplier(lazy, (byte) 20);
        final LazyValueSupplier factoryProvider = new LazyValueSupplier(lazy, (byte) 21);
        final FragmentRouteResolver routeResolver = new FragmentRouteResolver(this, lazy, (byte) 6);
        this.viewModel$delegate = new LazyViewModel(modelSpec, storeProvider, routeResolver, factoryProvider);
    }

    /**
     * Builds one RecordSetting per entry, in the order of entries. For example, if entries held an
     * OHLC item and then a grid item, the result would have rows with positions 0 and 1 carrying
     * historyChartOHLC and getShowGrid for the selected chart. As soon as an entry matches none of
     * the handled types, the method returns null instead of a list and drops the rows built so
     * far.
     */
    public final ArrayList buildSettingsItems(final Terminal terminal) {
        Iterable settingsItems = (Iterable) BaseSettingsItem.entries;

        final ArrayList settingsList = new ArrayList();

        for (Object o : settingsItems) {
            BaseSettingsItem item = (BaseSettingsItem) o;

            // The selected chart is read again for each entry rather than once before the loop, so
            // each row uses whichever chart is selected at that moment.
            final int chartId = Chart.getSelectedChart();

            final RecordSetting settingInfo;
            // PlainSetting rows carry only their id and title text, with no value.
            if (item instanceof PlainSetting) {
                // The first argument is the entry's position, found by indexOf, which searches the
                // list once for each row.
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        null);
            } else if (item instanceof OhlcSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        terminal.historyChartOHLC(chartId));
            } else if (item instanceof DataWindowSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id, this.getString(((BaseSettingsItem) item).titleRes),
                        terminal.historyChartDataWindow(chartId));
            } else if (item instanceof ShowVolumesOption) {
                // The volumes value is used as an index into chart_volumes, and the chosen string
                // takes the place of the title text. getOrNull gives null when the index is out of
                // range, for example 3 with a three-entry array, and the row then has no text.
                int value = terminal.historyChartVolumes(Chart.getSelectedChart());
                String[] valueStrings = this.getResources().getStringArray(R.array.chart_volumes);
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id, (String) ArrayUtils2.getOrNull(valueStrings, value),
                        null);
            } else if (item instanceof ShowPositionsSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowPositions(chartId));
            } else if (item instanceof ShowOrdersSetting) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowOrders(chartId));
            } else if (item instanceof ShowProfitSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowProfit(chartId));
            } else if (item instanceof ShowTradeHistorySetting) {
                // Trade history takes no chart id, so this row shows the same value whichever
                // chart is selected.
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowTradeHistory());
            } else if (item instanceof ShowGridSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowGrid(chartId));
            } else if (item instanceof ShowSltpSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowSLTP(chartId));
            } else if (item instanceof ChartSeparatorsPreference) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        terminal.historyChartSeparator(chartId));
            } else if (item instanceof AskLineAction) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        terminal.historyChartAskLine(chartId));
            } else if (item instanceof LastLineSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        terminal.historyChartLastLine(chartId));
            } else if (item instanceof NotificationsSettingsItem) {
                // Read from the global Settings store with a default of true, so a missing key
                // shows the option as on.
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        Settings.getBoolean("Trade.Chart.Notifications", true));
            } else if (item instanceof ReversedPanelSettingsItem) {
                // Defaults to false when the key has never been stored.
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        Settings.getBoolean("Trade.One.Click.Panel.Reversed", false));
            } else if (item instanceof CountdownSettingsItem) {
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        ChartSettings.getShowCountdown(chartId));
            } else if (item instanceof FixedScaleSettingsItem) {
                // This value comes from Chart, not from ChartSettings or Terminal like the rows
                // above.
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        Chart.isFixedScale(chartId));
            } else {
                // An entry that is none of the handled types and not a ChartColorSettingsItem is
                // logged and makes the whole method return null, which onResume then passes
                // straight to setItems.
                if (!(item instanceof ChartColorSettingsItem)) {
                    Logger3.log();
                    return null;
                }

                // Color rows carry no value, so the row only shows its title text.
                settingInfo = new RecordSetting(BaseSettingsItem.entries.indexOf(item),
                        ((BaseSettingsItem) item).id,
                        this.getString(((BaseSettingsItem) item).titleRes),
                        null);
            }

            settingsList.add(settingInfo);
        }

        return settingsList;
    }

    @Override
    public final String getScreenTag() {
        return "chart_settings";
    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        // Edge-to-edge is turned off here; onViewCreated applies insets to the list instead.
        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chart_settings, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleResource(R.string.menu_settings);

        final Terminal terminal = Terminal.getInstance();
        // Nothing is refreshed when the terminal instance is null, or before onViewCreated has built the
        // adapter.
        if (terminal != null) {
            final BaseListAdapter adapter = this.settingsAdapter;
            if (adapter != null) {
                // A fresh list is submitted on every resume, so values changed on other screens
                // appear when the user comes back.
                adapter.setItems(buildSettingsItems(terminal));
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // Only the second side flag is true, so insets are applied to just one side of the list.
        InsetsApplier.apply(recyclerView, new InsetSides(false, true, false, false));
        // The adapter is kept in a field so onResume can submit fresh rows to it later.
        final MultiTypeListAdapter adapter = settingsAdapter = new MultiTypeListAdapter((byte) 3);
        // The callback is built with both this fragment and the adapter, and it is stored in owner
        // before the adapter is attached to the list.
        adapter.owner = new ContinuationLambda(this, adapter, (byte) 1);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Created by ensureComponentManager and returned from getContext in place of the plain base
     * context.
     */
    public InflaterContextWrapper componentManager3;
    public boolean baseContextAvailable = false;

    @Override
    public final Context getContext() {
        // Returns null before attach unless a wrapper already exists with context retention
        // enabled. Otherwise it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !baseContextAvailable) return null;
        ensureComponentManager();
        return componentManager3;
    }

    /**
     * Creates the wrapper only on the first call; later calls keep that wrapper and the retention
     * flag read at that time.
     */
    public final void ensureComponentManager() {
        if (componentManager3 == null) {
            Context context = super.getContext();
            componentManager3 = new InflaterContextWrapper(context, this);
            baseContextAvailable = ContextRetention.isEnabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper contextWrapper = this.componentManager3;
        // A repeated attach passes only when the existing wrapper leads back to the same activity;
        // a different activity fails this check.
        Preconditions3.check(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectDependencies();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater handed out is cloned around a new wrapper, so views inflated by this
        // fragment see the wrapped context.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    public boolean injected6 = false;

    @Override
    public final void injectDependencies() {
        // Both onAttach overloads call this. The flag makes the provider lookups run only once per
        // instance.
        if (!injected6) {
            injected6 = true;
            // Throws ClassCastException unless generatedComponent() returns an ApplicationComponent.
            final AppComponent component = ((ApplicationComponent) (SettingsHost) generatedComponent()).appComponent;
            this.viewModelFactory = (FragmentHolder) component.fragmentHolderProvider.get();
            this.popupManager = (PopupHost) component.popupHostProvider.get();
            // stateSaver is created directly, while the two fields above come from component
            // providers.
            this.stateSaver = new ThemeHelper((byte) 16);
        }
    }
}
