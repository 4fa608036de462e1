/*
 * Applies a new int-array value for one indicator parameter and rebuilds the indicator's graph
 * list to match it. invoke compares the new array with the helper's current one. Entries already
 * present keep the style, width and colour shown in the view model's outputs state, and new
 * entries get a default style. It then replaces info.graph, writes the value through the helper
 * and pushes freshly built graph settings into outputsState.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.types.IndicatorInfo;

public final class IndicatorGraphUpdater implements SerializableCallback {
    public final IndicatorGraphHelper helper;
    public final int index;
    public final IndicatorInfo info;
    public final IndicatorSettingsViewModel viewModel;
    public final Context context;

    public IndicatorGraphUpdater(IndicatorGraphHelper helper, int index, IndicatorInfo info, IndicatorSettingsViewModel viewModel, Context context) {
        this.helper = helper;
        this.index = index;
        this.info = info;
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final void invoke(Serializable serializable) {
        IndicatorSettingsViewModel viewModel = this.viewModel;
        VersionState outputsState = viewModel.outputsState;
        IndicatorGraphHelper helper = this.helper;
        int index = this.index;
        IndicatorInfo info = this.info;
        Object current = helper.getValue(index, info);
        // A null or non-array value is treated as empty. With an empty old array, every new entry
        // counts as new and gets the default style.
        int[] oldValues = current instanceof int[] ? (int[]) current : null;
        if (oldValues == null) {
            oldValues = new int[0];
        }
        int[] newValues = serializable instanceof int[] ? (int[]) serializable : null;
        if (newValues == null) {
            newValues = new int[0];
        }
        ArrayList arrayList = new ArrayList();
        // The displayed ColorItem list is read before info.graph changes, so the styles copied are
        // the ones currently shown.
        List list = (List) outputsState.getValue();
        int length = newValues.length;
        for (int i = 0; i < length; i++) {
            // The position is the new entry's index within the old array, matched against
            // ColorItem.index. Example: with old [5, 7] and new [7, 9], 7 is found at position 1
            // and copies the ColorItem with index 1, while 9 returns -1 and gets the default.
            int position = ArrayUtils2.indexOf(oldValues, newValues[i]);
            if (position != -1) {
                // an output that already existed keeps its current style
                ColorItem colorItem = null;
                for (Object item : list) {
                    if (((ColorItem) item).index == position) {
                        colorItem = (ColorItem) item;
                        break;
                    }
                }
                // If no ColorItem has that index, no GraphInfo is added for the entry, so
                // info.graph can end up shorter than the new array.
                if (colorItem != null) {
                    IndicatorInfo.GraphInfo graphInfo = new IndicatorInfo.GraphInfo();
                    graphInfo.style = colorItem.style;
                    graphInfo.width = colorItem.width;
                    // Only the first colour slot is carried over from the shown item.
                    graphInfo.colors[0] = colorItem.color;
                    arrayList.add(graphInfo);
                }
            } else {
                // a new output gets a default red line
                IndicatorInfo.GraphInfo graphInfo = new IndicatorInfo.GraphInfo();
                graphInfo.style = 1;
                graphInfo.width = 1;
                graphInfo.colors[0] = -65536;
                graphInfo.colorsTotal = 1;
                arrayList.add(graphInfo);
            }
        }
        // The list is cleared and refilled in place, so anything already holding info.graph sees
        // the new entries.
        info.graph.clear();
        info.graph.addAll(arrayList);
        // The helper gets the new value before buildGraphSettings runs, so the rebuilt settings
        // reflect both the new value and the new graph list.
        helper.setValue(index, serializable, info);
        ArrayList graphSettings = viewModel.buildGraphSettings(this.context, info, helper);
        outputsState.updateState(null, graphSettings);
    }
}
