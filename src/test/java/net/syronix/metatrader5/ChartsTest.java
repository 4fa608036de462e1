package net.syronix.metatrader5;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.charts.ChartWindowsFragment;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.objects.ObjectAddFragment;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Charts, from the start through the screens: a chart for a symbol picked from the quotes, its
 * period and type changed, a chart setting and the colour scheme set and kept when the screen
 * starts again; an indicator added with parameters and a level of the user's own, listed on the
 * chart windows screen and removed there; an object picked from the ring menu that a tap on the
 * chart opens, drawn by the next tap, its levels and name changed, and removed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ChartsTest {

    /** the screen on top of the content's navigation */
    private static Fragment top(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aChartFromTheQuotesTakesPeriodTypeSettingsColoursIndicatorsAndObjects() throws Exception {
        // logged in to the data file's "Dana Tester", GBPUSD's chart opened from the quotes
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:8000;"
                + "tap:id/bottom_bar_quotes;wait:2000;tap:text/GBPUSD;wait:500;tap:text/Chart;wait:1500");
        Terminal terminal = Terminal.getInstance();
        int chart = Chart.getSelectedChart();
        assertTrue(top(activity) instanceof ChartsFragment);
        assertEquals("GBPUSD", Chart.getSymbol(chart));
        Launcher.steps(activity, "tap:id/menu_period;wait:500;tap:text/H4;wait:1000");
        assertEquals(16388, Chart.getPeriod(chart));

        // the chart settings: bars for candles, OHLC switched
        Launcher.steps(activity, "tap:id/menu_other_left_button;wait:500;tap:text/Menu settings;wait:1000;tap:text/Candle style;wait:500;tap:id/tab_icon;tap:text/Ok;wait:500");
        assertEquals(0, Chart.getChartMode(chart));
        boolean ohlc = terminal.historyChartOHLC(chart);
        Launcher.steps(activity, "tap:text/OHLC;wait:500");
        assertEquals(!ohlc, terminal.historyChartOHLC(chart));
        // the colours, the settings' last row: the scheme after the chart's own, green on black (type 1) or else colour on white (4)
        boolean green = terminal.historyChartGetCurrentColors(chart).type != 1;
        Launcher.steps(activity, "scroll:id/recycler;wait:500;scroll:id/recycler;wait:500;tap:text/Chart color settings;wait:1500;tap:id/scheme_type;wait:800;"
                + "tap:text/Chart color scheme " + (green ? "black" : "light") + ";wait:800;tap:id/menu_done;wait:1500");
        assertEquals(green ? 1 : 4, terminal.historyChartGetCurrentColors(chart).type);
        Launcher.steps(activity, "tap:id/actionbar_back;wait:1000");
        assertTrue(top(activity) instanceof ChartsFragment);

        // an indicator with a period and a level of the user's own, shown on the chart windows screen
        Launcher.steps(activity, "tap:id/menu_indicators;wait:1000");
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof ChartWindowsFragment);
        Launcher.steps(activity, "tap:id/add_indicator;wait:1000;tap:text/Commodity Channel Index;wait:1000;type:id/param_value=21;"
                + "tap:id/levels_row;wait:1000;type:id/level=120;tap:id/actionbar_back;wait:1000;tap:id/menu_done;wait:1500");
        assertTrue(top(activity) instanceof ChartWindowsFragment);
        IndicatorInfo info = new IndicatorInfo();
        assertTrue(terminal.indicators.getInfo(chart, 1, 0, info));
        assertEquals("Commodity Channel Index", info.name);
        assertEquals(120, info.levels.get(0).level, 0);
        // its parameters open from its row, with the period set
        Launcher.steps(activity, "tap:text/Commodity Channel Index;wait:1000");
        assertTrue(top(activity) instanceof IndicatorParamsFragment);
        assertEquals("21", ((TextView) Launcher.find(activity, "id/param_value")).getText().toString());
        // removed: the screen goes back to the chart with none left
        Launcher.steps(activity, "tap:id/actionbar_back;wait:1000;tap:id/menu_action_delete;wait:500;tap:text/Commodity Channel Index;wait:500;tap:id/action_mode_close;wait:1500");
        List<ChartWindowInfo> windows = terminal.indicators.getWindows(chart);
        assertEquals(1, windows.size());
        assertTrue(windows.get(0).getIndicators().isEmpty());
        assertTrue(top(activity) instanceof ChartsFragment);

        // a tap on the chart with nothing on it opens the ring menu; its objects entry opens the object types
        Launcher.steps(activity, "touch:id/chart_container;wait:1000");
        assertTrue(Launcher.shows(activity, "id/chart_windows"));
        Launcher.steps(activity, "tap:id/menu_objects;wait:1500");
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof ObjectAddFragment);
        // the type picked, the chart's next tap draws it there
        Launcher.steps(activity, "tap:text/Object fibo;wait:1500");
        assertTrue(top(activity) instanceof ChartsFragment);
        Launcher.steps(activity, "touch:id/chart_container;wait:1000");
        List<ObjectInfoLight> objects = new ArrayList<>();
        assertTrue(terminal.objectsInfoGet(chart, objects));
        assertEquals(1, objects.size());
        assertEquals(ObjectInfo.OBJ_TYPE_FIBO, objects.get(0).type);
        assertEquals(0, Chart.getCursorMode(chart));

        // its first level and the level's name, then its own name changed on its info screen
        Launcher.steps(activity, "tap:id/menu_objects;wait:1500;tap:text/" + objects.get(0).name + ";wait:1500;tap:id/levels;wait:1500;"
                + "type:id/level=0.3;type:id/description=Entry;tap:id/actionbar_back;wait:1000;type:id/name=Fibo entry;tap:id/menu_done;wait:1500");
        ObjectInfo object = terminal.objectInfoGet(chart, "Fibo entry");
        assertEquals(0.3, object.levels.get(0).level, 1e-9);
        assertEquals("Entry", object.levels.get(0).name);

        // removed from the objects list: the toolbar's delete, the row ticked, the action bar's delete
        Launcher.steps(activity, "tap:id/menu_action_delete;wait:500;tap:text/Fibo entry;wait:500;tap:id/menu_delete;wait:1500");
        objects.clear();
        assertTrue(terminal.objectsInfoGet(chart, objects));
        assertTrue(objects.isEmpty());

        // the screen started again keeps the chart, its settings and colours
        activity.recreate();
        Launcher.steps(activity, "wait:2000");
        chart = Chart.getSelectedChart();
        assertEquals("GBPUSD", Chart.getSymbol(chart));
        assertEquals(16388, Chart.getPeriod(chart));
        assertEquals(0, Chart.getChartMode(chart));
        assertEquals(!ohlc, terminal.historyChartOHLC(chart));
        assertEquals(green ? 1 : 4, terminal.historyChartGetCurrentColors(chart).type);
    }

    @Test
    public void theChartSettingsListHoldsARowWhoseClassIsReadyBeforeTheList() throws Exception {
        // the classes in a loader of their own, a row's instance read before the list of rows
        ClassLoader loader = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}, null);
        Object candleStyle = Class.forName("unnamed.CandleStyleSettingsItem", true, loader).getField("INSTANCE").get(null);
        List<?> entries = (List<?>) loader.loadClass("unnamed.BaseSettingsItem").getField("entries").get(null);
        assertSame(candleStyle, entries.get(0));
        assertFalse(entries.contains(null));
    }
}
