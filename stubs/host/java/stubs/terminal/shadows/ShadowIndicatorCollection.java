/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.IndicatorCollection (the
 * indicators of a chart's windows), for the Robolectric host: the kinds of stubs.terminal.Indicators,
 * each added indicator kept per chart window (Charts) with its settings as sent; an indicator that
 * draws apart from the prices gets a new window. Changes are published as event 1022.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.terminal.IndicatorCollection;
import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.types.IndicatorDescription;
import net.syronix.metatrader5.types.IndicatorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Indicators;

@Implements(IndicatorCollection.class)
public class ShadowIndicatorCollection {
    /** the app's limits: 31 indicators in the main window, 32 in a subwindow, 16 windows */
    static final int MAX_MAIN = 31, MAX_SUB = 32, MAX_WINDOWS = 16;
    static final int CAN_ADD = 0, NOT_SUPPORTED = 1, INDICATORS_LIMIT = 2, WINDOWS_LIMIT = 3;

    /** the settings each indicator name was last added or updated with */
    private static final Map<String, IndicatorInfo> previous = new HashMap<>();

    @Implementation
    protected static boolean initialize(String path) {
        return !Indicators.KINDS.isEmpty();
    }

    @Implementation
    protected static List<ChartWindowInfo> getWindows(int chartId) {
        List<ChartWindowInfo> list = new ArrayList<>();
        Charts.Chart c = Charts.get(chartId);
        if (c == null)
            return list;
        synchronized (Charts.class) {
            for (int w = 0; w < c.windows.size(); w++) {
                List<ChartWindowInfo.Indicator> items = new ArrayList<>();
                List<Charts.Indicator> window = c.windows.get(w);
                for (int i = 0; i < window.size(); i++)
                    items.add(new ChartWindowInfo.Indicator(i, window.get(i).info.name, window.get(i).hidden));
                list.add(new ChartWindowInfo(w, items));
            }
        }
        return list;
    }

    private static Charts.Indicator find(int chartId, int window, int index) {
        Charts.Chart c = Charts.get(chartId);
        if (c == null || window < 0 || window >= c.windows.size())
            return null;
        List<Charts.Indicator> list = c.windows.get(window);
        return index < 0 || index >= list.size() ? null : list.get(index);
    }

    @Implementation
    protected static boolean getInfo(int chartId, int window, int index, IndicatorInfo info) {
        Charts.Indicator ind = find(chartId, window, index);
        if (ind == null || info == null)
            return false;
        Charts.copy(ind.info, info);
        return true;
    }

    @Implementation
    protected static boolean getDefaultSettings(int chartId, int window, String name, IndicatorInfo info) {
        Indicators.Kind k = name == null ? null : Indicators.KINDS.get(name);
        if (k == null || info == null)
            return false;
        Charts.defaults(k, info);
        return true;
    }

    @Implementation
    protected static boolean getPreviousSettings(int chartId, int window, String name, IndicatorInfo info) {
        IndicatorInfo last;
        synchronized (previous) {
            last = previous.get(name);
        }
        if (last == null)
            return getDefaultSettings(chartId, window, name, info);
        Charts.copy(last, info);
        return true;
    }

    @Implementation
    protected static int canAdd(int chartId, int window, String name) {
        Charts.Chart c = Charts.get(chartId);
        Indicators.Kind k = name == null ? null : Indicators.KINDS.get(name);
        if (c == null || k == null || window < 0 || window > c.windows.size())
            return NOT_SUPPORTED;
        if (!k.mainWindow && window == 0 || window == c.windows.size())
            return c.windows.size() >= MAX_WINDOWS ? WINDOWS_LIMIT : CAN_ADD;
        return c.windows.get(window).size() >= (window == 0 ? MAX_MAIN : MAX_SUB) ? INDICATORS_LIMIT : CAN_ADD;
    }

    /** adds the indicator; one drawn apart from the prices asked for the main window gets a new window. The window, or -1 */
    @Implementation
    protected static int add(int chartId, int window, IndicatorInfo info, boolean selectOnChart) {
        if (info == null || info.name == null)
            return -1;
        window = Math.max(0, window);
        if (canAdd(chartId, window, info.name) != CAN_ADD)
            return -1;
        Charts.Chart c = Charts.get(chartId);
        Indicators.Kind k = Indicators.KINDS.get(info.name);
        IndicatorInfo kept = new IndicatorInfo();
        Charts.copy(info, kept);
        synchronized (Charts.class) {
            if (!k.mainWindow && window == 0 || window == c.windows.size()) {
                c.windows.add(new ArrayList<>());
                window = c.windows.size() - 1;
            }
            c.windows.get(window).add(new Charts.Indicator(kept));
        }
        remember(info);
        Core.post(Charts.EVENT_INDICATORS, chartId, window, null);
        Charts.changed(c);
        return window;
    }

    private static void remember(IndicatorInfo info) {
        IndicatorInfo copy = new IndicatorInfo();
        Charts.copy(info, copy);
        synchronized (previous) {
            previous.put(info.name, copy);
        }
    }

    @Implementation
    protected static boolean update(int chartId, int window, int index, IndicatorInfo info) {
        Charts.Indicator ind = find(chartId, window, index);
        if (ind == null || info == null || !ind.info.name.equals(info.name))
            return false;
        Charts.copy(info, ind.info);
        remember(info);
        Core.post(Charts.EVENT_INDICATORS, chartId, window, null);
        Charts.changed(Charts.get(chartId));
        return true;
    }

    /** deletes the indicator; a subwindow left empty goes with it */
    @Implementation
    protected static boolean delete(int chartId, int window, int index) {
        Charts.Indicator ind = find(chartId, window, index);
        if (ind == null)
            return false;
        Charts.Chart c = Charts.get(chartId);
        synchronized (Charts.class) {
            c.windows.get(window).remove(index);
            if (window > 0 && c.windows.get(window).isEmpty())
                c.windows.remove(window);
        }
        Core.post(Charts.EVENT_INDICATORS, chartId, window, null);
        Charts.changed(c);
        return true;
    }

    @Implementation
    protected static boolean resetSettingsToDefault(int chartId, int window, int index) {
        Charts.Indicator ind = find(chartId, window, index);
        Indicators.Kind k = ind == null ? null : Indicators.KINDS.get(ind.info.name);
        if (k == null)
            return false;
        List<IndicatorInfo.LevelInfo> levels = new ArrayList<>(ind.info.levels);
        Charts.defaults(k, ind.info);
        ind.info.levels.clear();
        ind.info.levels.addAll(levels);
        Core.post(Charts.EVENT_INDICATORS, chartId, window, null);
        Charts.changed(Charts.get(chartId));
        return true;
    }

    @Implementation
    protected static boolean resetLevelsToDefault(int chartId, int window, int index) {
        Charts.Indicator ind = find(chartId, window, index);
        Indicators.Kind k = ind == null ? null : Indicators.KINDS.get(ind.info.name);
        if (k == null)
            return false;
        IndicatorInfo fresh = new IndicatorInfo();
        Charts.defaults(k, fresh);
        ind.info.levels.clear();
        ind.info.levels.addAll(fresh.levels);
        Core.post(Charts.EVENT_INDICATORS, chartId, window, null);
        Charts.changed(Charts.get(chartId));
        return true;
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected static boolean getAvailableTypes(List<? extends IndicatorDescription> list) {
        if (list == null)
            return false;
        List<IndicatorDescription> out = (List<IndicatorDescription>) list;
        out.clear();
        for (Indicators.Kind k : Indicators.KINDS.values())
            out.add(new IndicatorDescription(k.name, k.group));
        return true;
    }
}
