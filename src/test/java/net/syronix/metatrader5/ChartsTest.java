package net.syronix.metatrader5;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.types.DataWindowRecord;
import net.syronix.metatrader5.types.IndicatorDescription;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.charts.ChartSurface;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.metatrader5.ui.indicators.IndicatorAddFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorLevelsFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.objects.ObjectAddFragment;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;
import net.syronix.metatrader5.ui.objects.ObjectLevelsFragment;
import net.syronix.metatrader5.ui.objects.ObjectsFragment;
import net.syronix.metatrader5.ui.settings.ChartColorSettingsFragment;
import net.syronix.metatrader5.ui.charts.ChartSettingsFragment;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowDialog;
import unnamed.BaseSettingsItem;
import unnamed.CandleStyleSettingsItem;
import unnamed.ChartColorSettingsItem;
import unnamed.ContinuationLambda;
import unnamed.OhlcSettingsItem;
import unnamed.PeriodList;
import unnamed.RecordSetting;
import unnamed.PopupList;
import unnamed.AccountRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charts: after the login to a listed account, a chart of a market-watch symbol and a period has
 * bars, and an indicator the app lists, added with its settings, is on the chart with its values.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChartsTest {
    /** the connection status of a logged-in, synchronised account */
    private static final int CONNECTED = 4;

    @Test
    public void aChartHasBarsAndAnAddedIndicatorIsComputedOnIt() throws Exception {
        NavHostFragment host = start();
        Terminal terminal = Terminal.getInstance();
        List<SelectedRecord> watch = new ArrayList<>();
        assertTrue(terminal.selectedGetAll(watch));
        int chartId = Chart.getSelectedChart();
        assertTrue(chartId >= 0);
        Chart.setSymbol(chartId, (int) watch.get(0).id);
        Chart.setPeriod(chartId, 15);
        assertEquals(watch.get(0).symbol, Chart.getSymbol(chartId));
        assertEquals(15, Chart.getPeriod(chartId));
        // the screen draws the selected chart on its surface; its indicators button lists the kinds
        ChartsFragment screen = (ChartsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(chartId, ((ChartSurface) ((ViewGroup) screen.chartContainer).getChildAt(0)).getChartId());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_indicators));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IndicatorAddFragment kinds = (IndicatorAddFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("Moving Average", kinds.groupAdapter.getChild(0, 0).toString());
        List<DataWindowRecord> bar = new ArrayList<>();
        assertTrue(terminal.historyChartDataWindow(chartId, bar));
        assertEquals("Close", bar.get(4).name);
        assertTrue(Double.parseDouble(bar.get(2).value) >= Double.parseDouble(bar.get(3).value));

        List<IndicatorDescription> listed = new ArrayList<>();
        assertTrue(terminal.indicators.getAvailableTypes(listed));
        String name = "Moving Average";
        assertTrue(listed.stream().anyMatch(d -> d.name.equals(name)));
        IndicatorInfo info = new IndicatorInfo();
        assertTrue(terminal.indicators.getPreviousSettings(chartId, 0, name, info));
        assertEquals(0, terminal.indicators.add(chartId, 0, info, false));
        List<ChartWindowInfo> windows = terminal.indicators.getWindows(chartId);
        assertEquals(name, windows.get(0).getIndicators().get(0).getName());
        assertTrue(terminal.historyChartDataWindow(chartId, bar));
        DataWindowRecord average = bar.get(bar.size() - 1);
        assertTrue(average.name.startsWith(name));
        assertTrue(Double.parseDouble(average.value) > 0);
    }

    /** the app started and logged in to the first listed account; the chart screen shown */
    private static NavHostFragment start() throws Exception {
        // Android's part: the device's network reaches the internet
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Terminal terminal = Terminal.getInstance();
        List<AccountRecord> accounts = new ArrayList<>();
        assertTrue(AccountsBase.getInstance().accountsGet(accounts));
        AccountRecord account = accounts.get(0);
        new AccountRepository().login(account.login, null, account.serverHash, true);
        for (int i = 0; i < 50 && terminal.network.networkConnectionStatus() != CONNECTED; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(CONNECTED, terminal.network.networkConnectionStatus());
        assertEquals(account.login, terminal.network.networkAccountCurrentLogin());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_chart);
        idle();
        return host;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the screen on top of the navigation */
    private static Object top(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Through the chart's screens: a period chosen from its menu; an indicator added with a level
     * set on its levels screen; an object type chosen, drawn, shown with its levels and removed;
     * a colour scheme chosen and kept; a chart setting toggled.
     */
    @Test
    public void theChartScreensChangePeriodIndicatorLevelsObjectsAndColours() throws Exception {
        NavHostFragment host = start();
        Terminal terminal = Terminal.getInstance();
        int chartId = Chart.getSelectedChart();
        ChartsFragment screen = (ChartsFragment) top(host);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_period));
        int h1 = 0;
        while (PeriodList.periods()[h1] != 16385)
            h1++;
        ((PopupList) screen.navigationPopup).listView.performItemClick(null, h1, h1);
        assertEquals(16385, Chart.getPeriod(chartId));
        assertNull(screen.navigationPopup);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_indicators));
        idle();
        ((IndicatorAddFragment) top(host)).onChildClick(null, null, 0, 0, 0);
        idle();
        ((IndicatorParamsFragment) top(host)).requireView().findViewById(R.id.levels_row).performClick();
        idle();
        IndicatorLevelsFragment levels = (IndicatorLevelsFragment) top(host);
        levels.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_level));
        ViewGroup rows = levels.levelsContainer;
        ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.level)).setText("50");
        host.getNavController().popBackStack();
        idle();
        ((IndicatorParamsFragment) top(host)).onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        idle();
        IndicatorInfo info = new IndicatorInfo();
        assertTrue(terminal.indicators.getInfo(chartId, 0, 0, info));
        assertEquals(50, info.levels.get(info.levels.size() - 1).level, 0);

        host.getNavController().popBackStack(R.id.nav_chart, false);
        idle();
        // a chart without objects opens the types; the chosen one is drawn by the next tap
        ((ChartsFragment) top(host)).onOptionsItemSelected(new RoboMenuItem(R.id.menu_objects));
        idle();
        ((ObjectAddFragment) top(host)).onChildClick(null, null, 3, 0, ObjectInfo.OBJ_TYPE_FIBO);
        idle();
        assertTrue(top(host) instanceof ChartsFragment);
        assertTrue(Chart.click(chartId, 100, 100));
        ((ChartsFragment) top(host)).onOptionsItemSelected(new RoboMenuItem(R.id.menu_objects));
        idle();
        ObjectsFragment objects = (ObjectsFragment) top(host);
        objects.onChildClick(objects.paramsList, null, 1, 0, 0);
        idle();
        ObjectInfoFragment shown = (ObjectInfoFragment) top(host);
        assertEquals(ObjectInfo.OBJ_TYPE_FIBO, shown.objectInfo.type);
        shown.requireView().findViewById(R.id.levels).performClick();
        idle();
        ObjectLevelsFragment objectLevels = (ObjectLevelsFragment) top(host);
        assertTrue(objectLevels.levelsContainer.getChildCount() > 0);
        host.getNavController().popBackStack(R.id.nav_objects, false);
        idle();
        objects = (ObjectsFragment) top(host);
        objects.setSelectionMode(true);
        objects.toggleItemSelection(0);
        objects.prepareSelectableContent();
        List<ObjectInfoLight> left = new ArrayList<>();
        assertTrue(terminal.objectsInfoGet(chartId, left));
        assertTrue(left.isEmpty());

        host.getNavController().popBackStack(R.id.nav_chart, false);
        idle();
        ((ChartsFragment) top(host)).onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        idle();
        ChartColorSettingsFragment colours = (ChartColorSettingsFragment) top(host);
        // the scheme after the chart's own: green on black (type 1) or else colour on white (4)
        boolean green = colours.colorInfo.type != 1;
        colours.colorSpinner.setSelection(green ? 1 : 0);
        idle();
        colours.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        idle();
        assertEquals(green ? 1 : 4, terminal.historyChartGetCurrentColors(chartId).type);
        assertTrue(top(host) instanceof ChartsFragment);

        // a chart setting toggled on its row
        host.getNavController().navigate(R.id.nav_chart_settings);
        idle();
        ChartSettingsFragment settings = (ChartSettingsFragment) top(host);
        boolean ohlc = terminal.historyChartOHLC(chartId);
        tap(settings, OhlcSettingsItem.INSTANCE);
        assertEquals(!ohlc, terminal.historyChartOHLC(chartId));
        // the chart type chosen in the candle style dialog
        int mode = Chart.getChartMode(chartId) == 2 ? 1 : 2;
        tap(settings, CandleStyleSettingsItem.INSTANCE);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TabLayout) dialog.findViewById(R.id.candle_style_type)).getTabAt(mode).select();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(mode, Chart.getChartMode(chartId));
        // the colours open from their row as well
        tap(settings, ChartColorSettingsItem.INSTANCE);
        idle();
        assertTrue(top(host) instanceof ChartColorSettingsFragment);
    }

    /** a tap on the settings row of the item */
    private static void tap(ChartSettingsFragment settings, Object item) {
        for (Object setting : settings.buildSettingsItems(Terminal.getInstance()))
            if (((RecordSetting) setting).id == BaseSettingsItem.entries.indexOf(item))
                ((ContinuationLambda) settings.settingsAdapter.owner).invoke(setting);
    }
}
