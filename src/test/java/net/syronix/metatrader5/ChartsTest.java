package net.syronix.metatrader5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.types.IndicatorInfo;
import net.syronix.metatrader5.ui.charts.ChartWindowsFragment;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.settings.ChartColorSettingsFragment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Charts, from the start through the screens: a chart for a symbol picked from the quotes, its
 * period and type changed, a chart setting and the colour scheme set and kept when the screen
 * starts again; an indicator added with parameters and a level of the user's own, listed on the
 * chart windows screen and removed there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ChartsTest {

    @Test
    public void aChartFromTheQuotesTakesPeriodTypeSettingsColoursAndAnIndicatorRemovedAgain() throws Exception {
        Screens s = Screens.loggedIn();
        Terminal terminal = Terminal.getInstance();
        s.tap(R.id.bottom_bar_quotes);
        s.idle(2000);
        s.tap("GBPUSD");
        s.tap("Chart");
        int chart = Chart.getSelectedChart();
        assertTrue(s.top() instanceof ChartsFragment);
        assertEquals("GBPUSD", Chart.getSymbol(chart));
        s.tap(R.id.menu_period);
        s.tap("H4");
        assertEquals(16388, Chart.getPeriod(chart));

        // the chart settings: bars for candles, OHLC switched
        s.tap(R.id.menu_other_left_button);
        s.tap("Menu settings");
        s.tap("Candle style");
        s.tap(R.id.tab_icon);
        s.tap("Ok");
        assertEquals(0, Chart.getChartMode(chart));
        boolean ohlc = terminal.historyChartOHLC(chart);
        s.tap("OHLC");
        assertEquals(!ohlc, terminal.historyChartOHLC(chart));
        s.tap(R.id.actionbar_back);
        // the colours: the scheme after the chart's own, green on black (type 1) or else colour on white (4)
        s.tap(R.id.menu_other_left_button);
        s.tap("Chart color settings");
        ChartColorSettingsFragment colours = (ChartColorSettingsFragment) s.top();
        boolean green = colours.colorInfo.type != 1;
        colours.colorSpinner.setSelection(green ? 1 : 0);
        s.idle(500);
        s.tap(R.id.menu_done);
        assertEquals(green ? 1 : 4, terminal.historyChartGetCurrentColors(chart).type);
        assertTrue(s.top() instanceof ChartsFragment);

        // an indicator with a period and a level of the user's own, shown on the chart windows screen
        s.tap(R.id.menu_indicators);
        assertTrue(String.valueOf(s.top()), s.top() instanceof ChartWindowsFragment);
        s.tap(R.id.add_indicator);
        s.tap("Commodity Channel Index");
        s.type(R.id.param_value, "21");
        s.tap(R.id.levels_row);
        s.type(R.id.level, "120");
        s.tap(R.id.actionbar_back);
        s.tap(R.id.menu_done);
        assertTrue(s.top() instanceof ChartWindowsFragment);
        IndicatorInfo info = new IndicatorInfo();
        assertTrue(terminal.indicators.getInfo(chart, 1, 0, info));
        assertEquals("Commodity Channel Index", info.name);
        assertEquals(120, info.levels.get(0).level, 0);
        // its parameters open from its row, with the period set
        s.tap("Commodity Channel Index");
        assertTrue(s.top() instanceof IndicatorParamsFragment);
        assertEquals("21", s.text(R.id.param_value));
        s.tap(R.id.actionbar_back);
        // removed: the screen goes back to the chart with none left
        s.tap(R.id.menu_action_delete);
        s.tap("Commodity Channel Index");
        s.tap(R.id.action_mode_close);
        List<ChartWindowInfo> windows = terminal.indicators.getWindows(chart);
        assertEquals(1, windows.size());
        assertTrue(windows.get(0).getIndicators().isEmpty());
        assertTrue(s.top() instanceof ChartsFragment);

        // the screen started again keeps the chart, its settings and colours
        s.activity.recreate();
        s.idle(2000);
        chart = Chart.getSelectedChart();
        assertEquals("GBPUSD", Chart.getSymbol(chart));
        assertEquals(16388, Chart.getPeriod(chart));
        assertEquals(0, Chart.getChartMode(chart));
        assertEquals(!ohlc, terminal.historyChartOHLC(chart));
        assertEquals(green ? 1 : 4, terminal.historyChartGetCurrentColors(chart).type);
    }
}
