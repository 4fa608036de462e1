/*
 * Declares native operations on chart indicators, each addressed by chart id, sub-window number
 * and index within that window. Queries such as getInfo and the two settings lookups take an
 * IndicatorInfo alongside the indicator's address, and add and update pass one in. Most calls
 * report success as a boolean; canAdd and add return an int, and getWindows returns the chart's
 * windows as a list.
 */
package net.syronix.metatrader5.terminal;

import java.util.List;

import net.syronix.metatrader5.types.ChartWindowInfo;
import net.syronix.metatrader5.types.IndicatorDescription;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class IndicatorCollection {
    public final native boolean initialize(String path);
    public final native List<ChartWindowInfo> getWindows(int chartId);
    public final native boolean getInfo(int chartId, int window, int index, IndicatorInfo info);
    public final native boolean getDefaultSettings(int chartId, int window, String name, IndicatorInfo info);
    public final native boolean getPreviousSettings(int chartId, int window, String name, IndicatorInfo info);
    public final native int canAdd(int chartId, int window, String name);
    public final native int add(int chartId, int window, IndicatorInfo info, boolean selectOnChart);
    public final native boolean update(int chartId, int window, int index, IndicatorInfo info);
    public final native boolean delete(int chartId, int window, int index);
    public final native boolean resetSettingsToDefault(int chartId, int window, int index);
    public final native boolean resetLevelsToDefault(int chartId, int window, int index);
    public final native boolean getAvailableTypes(List<? extends IndicatorDescription> list);
}
