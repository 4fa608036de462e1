package net.syronix.metatrader5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.ViewGroup;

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
import net.syronix.metatrader5.ui.indicators.IndicatorAddFragment;
import unnamed.AccountRepository;

import static org.junit.Assert.assertEquals;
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
        // Android's part: the device's network reaches the internet
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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

        List<SelectedRecord> watch = new ArrayList<>();
        assertTrue(terminal.selectedGetAll(watch));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_chart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
}
