/*
 * Holds the editable settings of one chart indicator as observable state flows. setIndicator
 * chooses an IndicatorGraphHelper from the indicator's display name and reads every property and
 * graph style out of the IndicatorInfo through it. It then publishes them as input, output,
 * visibility, level and period lists. After those lists are edited, applyToIndicator coerces each
 * input to the type its property expects. It then writes inputs, graph styles and periods back
 * into the same IndicatorInfo, so setIndicator must succeed first.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

public final class IndicatorSettingsViewModel extends CloseableStore {
    /**
     * Chart position of the indicator being edited. These stay -1 until setIndicator runs.
     */
    public int windowIndex = -1;
    public int plotIndex = -1;
    public int lineIndex = -1;
    public String indicatorName = "";
    /**
     * indicatorInfo and indicator stay null until setIndicator recognizes a name. applyToIndicator
     * returns false while either is null.
     */
    public IndicatorInfo indicatorInfo;
    public IndicatorGraphHelper indicator;

    /**
     * Each list state is paired with a FlowAdapter2 wrapper. setIndicator swaps in a whole new
     * list instead of mutating the current one.
     */
    public final VersionState inputsState = StateFlowFactory.create(new ArrayList());
    public final FlowAdapter2 inputsFlow;
    public final VersionState outputsState = StateFlowFactory.create(new ArrayList());
    public final FlowAdapter2 outputsFlow;
    public final Channel eventBuffer;
    public final FlowDelegate eventFlow;
    public final VersionState showOnChartState;
    public final FlowAdapter2 showOnChartFlow;
    public final VersionState levelsState;
    public final FlowAdapter2 levelsFlow;
    public final VersionState periodsState;
    public final FlowAdapter2 periodsFlow;

    public final int[] tempValues;

    public IndicatorSettingsViewModel() {
        inputsFlow = new FlowAdapter2(inputsState);
        outputsFlow = new FlowAdapter2(outputsState);
        eventBuffer = ChannelFactory.create(7);
        // Events are buffered in a channel and exposed for reading through eventFlow.
        eventFlow = FlowUtilsKt.toFlow(eventBuffer);
        showOnChartState = StateFlowFactory.create(Boolean.FALSE);
        showOnChartFlow = new FlowAdapter2(showOnChartState);
        EmptyList empty = EmptyList.INSTANCE;
        levelsState = StateFlowFactory.create(empty);
        levelsFlow = new FlowAdapter2(levelsState);
        periodsState = StateFlowFactory.create(empty);
        periodsFlow = new FlowAdapter2(periodsState);
        tempValues = PeriodList.periods();
    }

    /**
     * Writes the currently held edits back into indicatorInfo. Returns false without touching
     * anything if setIndicator has not installed both an info and a helper. Inputs and outputs are
     * read through their FlowAdapter2 delegates.
     */
    public final boolean applyToIndicator() {
        IndicatorInfo info = this.indicatorInfo;
        if (info == null) return false;

        IndicatorGraphHelper helper = this.indicator;
        if (helper == null) return false;

        List inputs = (List) this.inputsFlow.delegate.getValue();
        List outputs = (List) this.outputsFlow.delegate.getValue();

        for (Object input : inputs) {
            SelectionListener3 setting = (SelectionListener3) input;

            // Choice settings send the selected option's code, not their raw value. APPLY_TO goes
            // directly into info.apply and SPINNER goes through helper.setValue as an int. A
            // ChoiceSetting of any other type falls through to the generic path below.
            if (setting instanceof ChoiceSetting) {
                ChoiceSetting choice = (ChoiceSetting) setting;
                PropertyType type = setting.type;
                if (type == PropertyType.APPLY_TO) {
                    info.apply = choice.selected.code;
                    continue;
                }
                if (type == PropertyType.SPINNER) {
                    byte code = choice.selected.code;
                    helper.setValue(setting.id, (int) code, info);
                    continue;
                }
            }

            Object value = setting.value;

            // Ordinals 0, 1 and 4 hold integers, ordinal 2 holds a double
            int ordinal = setting.type.ordinal();
            // A value not already of the right boxed type is coerced. Null becomes zero, a String
            // is parsed, and an unparsable string or any other type becomes zero. For example,
            // "14" gives 14, while "14.5" and "abc" give 0 on the integer path; on the double path
            // "14.5" gives 14.5.
            if (ordinal == 0 || ordinal == 1 || ordinal == 4) {
                if (value == null) {
                    value = 0;
                } else if (!(value instanceof Integer)) {
                    int parsed = 0;
                    if (value instanceof String) {
                        Integer parsedInt = StringsKt.toIntOrNull((String) value);
                        if (parsedInt != null) {
                            parsed = parsedInt;
                        }
                    }
                    value = parsed;
                }
            } else if (ordinal == 2) {
                if (value == null) {
                    value = 0.0;
                } else if (!(value instanceof Double)) {
                    double parsed = 0.0;
                    if (value instanceof String) {
                        Double parsedDouble = StringsKt.toDoubleOrNull((String) value);
                        if (parsedDouble != null) {
                            parsed = parsedDouble;
                        }
                    }
                    value = parsed;
                }
            }

            // Values of any other ordinal reach setValue exactly as stored in the setting. Writes
            // go by setting.id, the helper's property id, not by position.
            helper.setValue(setting.id, value, info);
        }

        // Items are matched to graphs by their own graphIndex, not by list position. Only color
        // slot 0, width and style are overwritten before onGraphSelected is called with the
        // updated GraphInfo.
        for (Object output : outputs) {
            ColorItem item = (ColorItem) output;
            IndicatorInfo.GraphInfo graph = helper.getGraphInfo(item.graphIndex, info);
            graph.colors[0] = item.color;
            graph.width = item.width;
            graph.style = item.style;
            helper.onGraphSelected(item.graphIndex, info, graph);
        }

        // Periods are taken from periodsState directly and handed to info.setPeriods.
        List periods = (List) this.periodsState.getValue();
        info.setPeriods(periods);

        return true;
    }

    /**
     * Builds one ColorItem per graph index whose GraphInfo is non-null. The title comes from the
     * helper; color slot 0, width and style come from the GraphInfo. Null entries are skipped.
     * With three graphs and index 1 null, the list holds graphs 0 and 2 at positions 0 and 1,
     * which is why each item keeps its graphIndex.
     */
    public final ArrayList buildGraphSettings(Context context, IndicatorInfo info, IndicatorGraphHelper helper) {
        ArrayList result = new ArrayList();
        int graphCount = helper.getGraphCount(info);

        for (int i = 0; i < graphCount; i++) {
            IndicatorInfo.GraphInfo graphInfo = helper.getGraphInfo(i, info);
            if (graphInfo != null) {
                String title = helper.getGraphTitle(info, context, i);
                int color = graphInfo.colors[0];
                int width = graphInfo.width;
                int style = graphInfo.style;
                // Items are editable unless the helper is an IndicatorPropertyProvider, the helper
                // setIndicator picks for Fractals.
                boolean enabled = !(helper instanceof IndicatorPropertyProvider);
                ColorItem item = new ColorItem(i, color, width, style, title, enabled);
                // Each item's callback is bound back to this view model.
                item.callback = new TypedDelegate(this, (byte) 26);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Records the chart position and name, then chooses the helper and stores info and helper.
     * Next it builds one input setting per helper property and publishes inputs, graph outputs,
     * visibility, levels and periods, in that order.
     */
    public final void setIndicator(int windowIndex, int plotIndex, int lineIndex, String indicatorName, IndicatorInfo info, Context context) {
        this.windowIndex = windowIndex;
        this.plotIndex = plotIndex;
        this.lineIndex = lineIndex;
        this.indicatorName = indicatorName;

        // Pick the settings helper by indicator name
        IndicatorGraphHelper helper = null;

        // Matching is exact and case-sensitive. Names that share IndicatorProperties differ only
        // in the byte passed to its constructor; the rest have their own helper classes.
        if ("Period Separators".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 16);
        } else if ("Moving Average".equals(indicatorName)) {
            helper = new MovingAverageIndicator(context);
        } else if ("Bollinger Bands".equals(indicatorName)) {
            helper = new BollingerIndicator(context);
        } else if ("Average Directional Movement Index".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 1);
        } else if ("Envelopes".equals(indicatorName)) {
            helper = new BandLevelsIndicator(context);
        } else if ("Standard Deviation".equals(indicatorName)) {
            helper = new StandardDeviationIndicator(context);
        } else if ("Ichimoku Kinko Hyo".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 8);
        } else if ("Average True Range".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 2);
        } else if ("Bears Power".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 3);
        } else if ("Bulls Power".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 4);
        } else if ("Commodity Channel Index".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 5);
        } else if ("DeMarker".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 6);
        } else if ("Force Index".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 7);
        } else if ("Momentum".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 12);
        } else if ("Moving Average of Oscillator".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 14);
        } else if ("Relative Strength Index".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 17);
        } else if ("Relative Vigor Index".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 18);
        } else if ("Williams' Percent Range".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 15);
        } else if ("Accumulation/Distribution".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 0);
        } else if ("Money Flow Index".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 10);
        } else if ("On Balance Volume".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 13);
        } else if ("Volumes".equals(indicatorName)) {
            helper = new VolumesIndicator(context);
        } else if ("Accelerator Oscillator".equals(indicatorName)) {
            helper = new AcceleratorIndicator(context);
        } else if ("Awesome Oscillator".equals(indicatorName)) {
            helper = new AwesomeIndicator(context);
        } else if ("Gator Oscillator".equals(indicatorName)) {
            helper = new AlligatorIndicatorSettings(context);
        } else if ("Alligator".equals(indicatorName)) {
            helper = new AlligatorIndicatorProperties(context);
        } else if ("Market Facilitation Index".equals(indicatorName)) {
            helper = new VolumesIndicatorProperties(context);
        } else if ("Parabolic SAR".equals(indicatorName)) {
            helper = new DoubleIndicatorProperty(context);
        } else if ("Fractals".equals(indicatorName)) {
            helper = new IndicatorPropertyProvider(context);
        } else if ("MACD".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 9);
        } else if ("Stochastic Oscillator".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 19);
        } else if ("Market Profile".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 11);
        } else if ("".equals(indicatorName)) {
            helper = new IndicatorProperties(context, (byte) 20);
        }

        // An unlisted name stops here after the indices and name were already recorded.
        // indicatorInfo, indicator and every published list keep the values from the previous
        // call.
        if (helper == null) {
            return;
        }

        this.indicatorInfo = info;
        this.indicator = helper;

        ArrayList properties = new ArrayList();
        int propertyCount = helper.getPropertyCount();

        // Helper reads and names use the position i, while each setting also keeps
        // getPropertyId(i), the id applyToIndicator later writes back through.
        for (int i = 0; i < propertyCount; i++) {
            int propertyId = helper.getPropertyId(i);
            PropertyType type = helper.getPropertyType(i);
            SelectionListener3 property;

            if (type == PropertyType.APPLY_TO) {
                // Price sources the indicator can be applied to
                ArrayList options = new ArrayList();
                String closeStr = context.getString(R.string.apply_close);
                options.add(new CodeName(1, closeStr));
                String openStr = context.getString(R.string.apply_open);
                options.add(new CodeName(2, openStr));
                String highStr = context.getString(R.string.apply_high);
                options.add(new CodeName(3, highStr));
                String lowStr = context.getString(R.string.apply_low);
                options.add(new CodeName(4, lowStr));
                String medianStr = context.getString(R.string.apply_median_price);
                options.add(new CodeName(5, medianStr));
                String typicalStr = context.getString(R.string.apply_typical_price);
                options.add(new CodeName(6, typicalStr));
                String weightedStr = context.getString(R.string.apply_weighted_close);
                options.add(new CodeName(7, weightedStr));
                // Codes 1 to 7 are always offered. Code 8 is added only when
                // canCalculateFromPrevious is set, and 9 only when canCalculateFromBase is set.
                if (info.canCalculateFromPrevious) {
                    String prevIndicatorStr = context.getString(R.string.apply_prev_indicator);
                    options.add(new CodeName(8, prevIndicatorStr));
                }
                if (info.canCalculateFromBase) {
                    String firstIndicatorStr = context.getString(R.string.apply_first_indicator);
                    options.add(new CodeName(9, firstIndicatorStr));
                }

                // Selects the option whose code equals info.apply, otherwise the first option. For
                // example, with info.apply 8 but canCalculateFromPrevious false, code 8 is absent
                // and the code-1 option is selected.
                CodeName selected = null;
                Iterator it = options.iterator();
                while (it.hasNext()) {
                    CodeName element = (CodeName) it.next();
                    if (element.code == info.apply) {
                        selected = element;
                        break;
                    }
                }
                if (selected == null) {
                    selected = (CodeName) CollectionsKt.first(options);
                }

                String propertyName = helper.getPropertyName(i);
                Object value = helper.readValue(i, info);
                property = new ChoiceSetting(propertyId, i, propertyName, value, type, options, selected);
            } else if (type == PropertyType.SPINNER) {
                Object value = helper.readValue(i, info);
                List options = helper.getOptions(i);

                // A match needs an Integer value equal to an option code. Any other value type, or
                // no match, falls back to the first option. CollectionsKt.first throws
                // NoSuchElementException if the helper returns no options.
                CodeName selected = null;
                Iterator it = options.iterator();
                while (it.hasNext()) {
                    CodeName element = (CodeName) it.next();
                    if (value instanceof Integer && element.code == ((Number) value).intValue()) {
                        selected = element;
                        break;
                    }
                }
                if (selected == null) {
                    selected = (CodeName) CollectionsKt.first(options);
                }

                String propertyName = helper.getPropertyName(i);
                property = new ChoiceSetting(propertyId, i, propertyName, value, type, options, selected);
            } else if (type == PropertyType.NUMBER_DECIMAL || type == PropertyType.NUMBER_DECIMAL_SIGNED) {
                // Two decimal digits, unless the helper implements LineCountProvider; then it
                // supplies the digit count per property.
                int digits = 2;
                if (helper instanceof LineCountProvider) {
                    LineCountProvider provider = (LineCountProvider) helper;
                    digits = provider.getLineCount(i);
                }
                String propertyName = helper.getPropertyName(i);
                Object value = helper.readValue(i, info);
                // readValue must return a Double for the decimal types, or this cast throws
                // ClassCastException.
                property = new NumberProperty(propertyId, i, propertyName, ((Double) value).doubleValue(), type, digits);
            } else {
                String propertyName = helper.getPropertyName(i);
                Object value = helper.readValue(i, info);
                property = new SelectionListener3(propertyId, i, propertyName, value, type);
            }

            // Timeframe properties also get an updater bound to the helper, the property position,
            // the info, this view model and the context.
            if (type == PropertyType.TIMEFRAMES) {
                property.updater = new IndicatorGraphUpdater(helper, i, info, this, context);
            }

            properties.add(property);
        }

        VersionState stateFlow = this.inputsState;
        // getClass() forces a NullPointerException on a null state before it is updated.
        stateFlow.getClass();
        stateFlow.updateState(null, properties);

        ArrayList graphSettings = buildGraphSettings(context, info, helper);
        VersionState outputState = this.outputsState;
        outputState.getClass();
        outputState.updateState(null, graphSettings);

        // Visibility comes from the helper, while levels and periods come from the info.
        Boolean visible = helper.isVisible();
        VersionState visibilityState = this.showOnChartState;
        visibilityState.getClass();
        visibilityState.updateState(null, visible);

        List levels = info.levels;
        VersionState levelsState = this.levelsState;
        levelsState.getClass();
        levelsState.updateState(null, levels);

        List periods = info.getPeriods();
        VersionState periodsState = this.periodsState;
        periodsState.getClass();
        periodsState.updateState(null, periods);
    }
}
