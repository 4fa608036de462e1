/*
 * Holds the editable settings of one chart object as observable state: each setting is a
 * VersionState with a FlowAdapter2 built over it, so the UI can observe a setting while edits
 * write to it. Callers set objectInfo and chart before applyChanges. That method validates the
 * name and copies the name, symbol, line style, text font, background, periods and levels into
 * objectInfo. It then checks each property in the sources list against the chart and shows any
 * error on that property's input. The chart's data is written back to objectInfo only when every
 * property passes.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalObject;
import net.syronix.metatrader5.types.ObjectInfo;

public final class ObjectSettingsEditor extends CloseableStore
{
    public final VersionState colorOverrideState;
    public final FlowAdapter2 colorOverrideFlow;
    public final VersionState colorState;
    public final FlowAdapter2 colorFlow;
    /**
     * Must be set before applyChanges; its concrete type, text object or two-point object, decides
     * which fields are copied.
     */
    public BaseChartObject chart;
    /**
     * Created with no replay and no buffer under BufferOverflow.SUSPEND, so an emit suspends until
     * every current subscriber takes the value; dataFlow is the read-only view of it.
     */
    public final MutableSharedFlow dataStore;
    public final SharedFlow dataFlow;
    public final VersionState drawBackgroundState;
    public final FlowAdapter2 drawBackgroundFlow;
    public final VersionState drawTypeState;
    public final FlowAdapter2 drawTypeFlow;
    public final VersionState extraState;
    public final FlowAdapter2 extraFlow;
    public final VersionState fillState;
    public final FlowAdapter2 fillFlow;
    public final int[] defaultPeriods;
    public final VersionState indexState;
    public final FlowAdapter2 indexFlow;
    public final VersionState levelsState;
    public final FlowAdapter2 levelsFlow;
    public final VersionState lineWidthState;
    public final FlowAdapter2 lineWidthFlow;
    public final VersionState lockedState;
    public final FlowAdapter2 lockedFlow;
    /**
     * Starts at -1 and is passed to objectValidateName together with the new name.
     */
    public int lookupKeyWithRPC;
    public final VersionState nameState;
    public final FlowAdapter2 nameFlow;
    public ObjectInfo objectInfo;
    public final VersionState periodsState;
    public final FlowAdapter2 periodsFlow;
    /**
     * A name equal to this value is accepted even when objectValidateName rejects it.
     */
    public String colorOpt;
    public final VersionState sourcesState;
    public final FlowAdapter2 sourcesFlow;
    public final VersionState styleState;
    public final FlowAdapter2 styleFlow;
    public final VersionState symbolIndexState;
    public final FlowAdapter2 symbolIndexFlow;
    public final VersionState symbolsState;
    public final FlowAdapter2 symbolsFlow;
    public final VersionState valuesState;
    public final FlowAdapter2 valuesFlow;
    public final VersionState widthState;
    /** Whether the info screen's pair of optional rows shows (CoroutineBlock kind 28); shown until set. */
    public final VersionState visibilityState = StateFlowFactory.create(Boolean.TRUE);
    public final FlowAdapter2 widthFlow;
    
    public ObjectSettingsEditor() {
        this.lookupKeyWithRPC = -1;
        final ArrayList value = new ArrayList();
        final VersionState sources = StateFlowFactory.create(value);
        this.sourcesState = sources;
        this.sourcesFlow = new FlowAdapter2(sources);
        final VersionState name = StateFlowFactory.create("");
        this.nameState = name;
        this.nameFlow = new FlowAdapter2(name);
        final Integer zero = 0;
        this.dataStore = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.dataFlow = FlowKt.asSharedFlow(this.dataStore);
        final Boolean falseValue = false;
        final VersionState drawBackground = StateFlowFactory.create(falseValue);
        this.drawBackgroundState = drawBackground;
        this.drawBackgroundFlow = new FlowAdapter2(drawBackground);
        final VersionState locked = StateFlowFactory.create(falseValue);
        this.lockedState = locked;
        this.lockedFlow = new FlowAdapter2(locked);
        // sources and levels each get their own mutable ArrayList, while symbols, periods and
        // values share the immutable Collections.emptyList() until they are replaced.
        final List emptyList = Collections.emptyList();
        final VersionState symbols = StateFlowFactory.create(emptyList);
        this.symbolsState = symbols;
        this.symbolsFlow = new FlowAdapter2(symbols);
        // -1 means no symbol is chosen, and applyChanges then stores a null symbol.
        final VersionState symbolIndex = StateFlowFactory.create(-1);
        this.symbolIndexState = symbolIndex;
        this.symbolIndexFlow = new FlowAdapter2(symbolIndex);
        this.defaultPeriods = PeriodList.periods();
        final VersionState periods = StateFlowFactory.create(emptyList);
        this.periodsState = periods;
        this.periodsFlow = new FlowAdapter2(periods);
        final VersionState levels = StateFlowFactory.create(new ArrayList());
        this.levelsState = levels;
        this.levelsFlow = new FlowAdapter2(levels);
        final VersionState fill = StateFlowFactory.create(falseValue);
        this.fillState = fill;
        this.fillFlow = new FlowAdapter2(fill);
        final VersionState color = StateFlowFactory.create(zero);
        this.colorState = color;
        this.colorFlow = new FlowAdapter2(color);
        final VersionState width = StateFlowFactory.create(zero);
        this.widthState = width;
        this.widthFlow = new FlowAdapter2(width);
        final VersionState style = StateFlowFactory.create(zero);
        this.styleState = style;
        this.styleFlow = new FlowAdapter2(style);
        // drawType starts as null, so applyChanges copies no line color, width or style until it
        // is set to DrawType.LINE.
        final VersionState drawType = StateFlowFactory.create(null);
        this.drawTypeState = drawType;
        this.drawTypeFlow = new FlowAdapter2(drawType);
        final VersionState values = StateFlowFactory.create(emptyList);
        this.valuesState = values;
        this.valuesFlow = new FlowAdapter2(values);
        final VersionState index = StateFlowFactory.create(-1);
        this.indexState = index;
        this.indexFlow = new FlowAdapter2(index);
        // colorOverride, extra and lineWidth start as null; a null colorOverride or lineWidth
        // leaves the text object's color or font size as it is.
        final VersionState colorOverride = StateFlowFactory.create(null);
        this.colorOverrideState = colorOverride;
        this.colorOverrideFlow = new FlowAdapter2(colorOverride);
        final VersionState extra = StateFlowFactory.create(null);
        this.extraState = extra;
        this.extraFlow = new FlowAdapter2(extra);
        final VersionState lineWidth = StateFlowFactory.create(null);
        this.lineWidthState = lineWidth;
        this.lineWidthFlow = new FlowAdapter2(lineWidth);
    }
    
    public final boolean applyChanges() {
        final ObjectInfo objectInfo = this.objectInfo;
        // A missing objectInfo, chart or Terminal instance returns false before anything is
        // written.
        if (objectInfo == null) {
            return false;
        }
        final BaseChartObject chart = this.chart;
        if (chart == null) {
            return false;
        }
        final TerminalObject instance = Terminal.getInstance();
        if (instance == null) {
            return false;
        }
        final String s = (String)this.nameState.getValue();
        // The name is rejected only when objectValidateName fails and the name also differs from
        // colorOpt; a rejected name leaves objectInfo unchanged.
        if (!instance.objectValidateName(this.lookupKeyWithRPC, s) && !Preconditions4.areEqual(s, this.colorOpt)) {
            return false;
        }
        // From here on objectInfo is written before the properties are checked, so a false result
        // from a failing property still leaves these fields updated.
        objectInfo.name = s;
        final List list = (List)this.symbolsState.getValue();
        final int intValue = ((Number)this.symbolIndexState.getValue()).intValue();
        String symbol;
        // Index 0 or below, and any index at or past the list end, give a null symbol.
        if (intValue > 0 && intValue < list.size()) {
            symbol = (String)list.get(intValue);
        }
        else {
            symbol = null;
        }
        objectInfo.symbol = symbol;
        // Color, width and style come from their states only for line drawing; otherwise
        // objectInfo keeps the values it already has.
        if (this.drawTypeState.getValue() == DrawType.LINE) {
            objectInfo.color = ((Number)this.colorState.getValue()).intValue();
            objectInfo.width = ((Number)this.widthState.getValue()).intValue();
            objectInfo.style = ((Number)this.styleState.getValue()).intValue();
        }
        if (chart instanceof TextChartObject) {
            final Integer colorOverride = (Integer)this.colorOverrideState.getValue();
            if (colorOverride != null) {
                // For text objects a non-null override replaces the color, including a color just
                // copied for line drawing.
                objectInfo.color = colorOverride;
            }
            final Integer lineWidth = (Integer)this.lineWidthState.getValue();
            if (lineWidth != null) {
                ((TextChartObject)chart).setFontSize(lineWidth);
            }
            // The font is looked up in the values list at the selected index; a null result clears
            // the text object's font path.
            final FontOption font = (FontOption)CollectionUtils.getOrNull(((Number)this.indexState.getValue()).intValue(), (List)this.valuesState.getValue());
            ((TextChartObject)chart).setFontPath(font != null ? font.path : null);
        }
        // Two-point objects always store draw_background as false; all other objects take the
        // current drawBackground value.
        if (!(chart instanceof TwoPointChartObject)) {
            objectInfo.draw_background = (Boolean)this.drawBackgroundFlow.getValue();
        }
        else {
            objectInfo.draw_background = false;
        }
        objectInfo.setPeriods((List)this.periodsState.getValue());
        objectInfo.levels = (List)this.levelsState.getValue();
        boolean valid = true;
        // Every property is checked, even after one fails, so each input shows its own error, and
        // passing null to setError clears an earlier one. Properties that pass are set on the
        // chart even when another property fails.
        for (final SelectionListener3 selectionListener3 : (List<SelectionListener3>)this.sourcesFlow.getValue()) {
            final ErrorMessage2 error = chart.validateValue(selectionListener3.id, selectionListener3.value);
            final TaggedDispatcher dispatcher = selectionListener3.dispatcher;
            if (dispatcher != null) {
                final SelectionCallback callback = (SelectionCallback)dispatcher.target;
                String message = null;
                if (error != null) {
                    // The error text is resolved against the context of the input's root view.
                    final Context context = callback.rootView.getContext();
                    context.getClass();
                    message = error.resolve(context);
                }
                ((TextInput)callback.input).setError(message);
            }
            if (error != null) {
                valid = false;
            }
            else if (selectionListener3.type == PropertyType.DEGREE && selectionListener3 instanceof DegreeProperty) {
                // Degree properties set the angle's degrees cast to int instead of the raw value,
                // which drops any fraction toward zero (45.9 becomes 45).
                chart.setValue(selectionListener3.id, (int)((DegreeProperty)selectionListener3).angle.degrees);
            }
            else {
                chart.setValue(selectionListener3.id, selectionListener3.value);
            }
        }
        if (valid) {
            // The chart's data is copied into objectInfo only when all properties pass; the return
            // value tells the caller whether that happened.
            objectInfo.setData(chart.getData());
        }
        return valid;
    }
}
