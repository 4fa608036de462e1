/*
 * Shows the object types as an expandable list whose groups are always open, and turns a tapped
 * type into the terminal's drawing tool. On a child tap the row id is passed to
 * Chart.setDrawObject, the selected chart is switched to cursor mode 1000, and the back stack is
 * popped to the chart screen. If there is no terminal or the tool cannot be set, the tap is left
 * unconsumed and the list stays on screen.
 */
package net.syronix.metatrader5.ui.objects;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ObjectInfo;

import unnamed.InsetSides;
import unnamed.InsetsApplier;
import unnamed.NavControllerLocator;
import unnamed.ObjectTypeAdapter;
import unnamed.ToolbarFragment;

/**
 * Lists the object types by group (ObjectInfo.getGroup); the one tapped becomes the terminal's
 * drawing tool and the chart is shown again to draw it.
 */
public class ObjectAddFragment extends ToolbarFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * One row per group of ObjectInfo.getGroup: lines, channels, Gann, Fibonacci, Elliott, shapes,
     * annotations.
     */
    public static final Integer[][] typeGroups = {
            {ObjectInfo.OBJ_TYPE_LINE_VERTICAL, ObjectInfo.OBJ_TYPE_LINE_HORIZONTAL, ObjectInfo.OBJ_TYPE_TREND,
                    ObjectInfo.OBJ_TYPE_TREND_ANGLE, ObjectInfo.OBJ_TYPE_CYCLES, ObjectInfo.OBJ_TYPE_ARROWED_LINE},
            {ObjectInfo.OBJ_TYPE_CHANNEL, ObjectInfo.OBJ_TYPE_CHANNEL_STDDEV, ObjectInfo.OBJ_TYPE_CHANNEL_REGRESSION,
                    ObjectInfo.OBJ_TYPE_CHANNEL_PITCHFORK},
            {ObjectInfo.OBJ_TYPE_GANN_LINE, ObjectInfo.OBJ_TYPE_GANN_FAN, ObjectInfo.OBJ_TYPE_GANN_GRID},
            {ObjectInfo.OBJ_TYPE_FIBO, ObjectInfo.OBJ_TYPE_FIBO_TIMES, ObjectInfo.OBJ_TYPE_FIBO_FAN,
                    ObjectInfo.OBJ_TYPE_FIBO_ARC, ObjectInfo.OBJ_TYPE_FIBO_CHANNEL, ObjectInfo.OBJ_TYPE_FIBO_EXPANSION},
            {ObjectInfo.OBJ_TYPE_ELLIOTT_WAVE_5, ObjectInfo.OBJ_TYPE_ELLIOTT_WAVE_3},
            {ObjectInfo.OBJ_TYPE_SHAPE_RECTANGLE, ObjectInfo.OBJ_TYPE_SHAPE_TRIANGLE, ObjectInfo.OBJ_TYPE_SHAPE_ELLIPSE},
            {ObjectInfo.OBJ_TYPE_GRAPH_TEXT}
    };

    /**
     * Created in onViewCreated only when the layout has a list view; otherwise it stays null.
     */
    public ObjectTypeAdapter typesAdapter;

    public ObjectAddFragment() {
        super(0);
    }

    /** the context the type list is inflated and named in */
    public final Context t() {
        return requireContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indicator_add, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSubtitleResource(R.string.object_add_title);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExpandableListView listView = view.findViewById(R.id.list);
        if (listView != null) {
            InsetsApplier.apply(listView, new InsetSides(false, true, false, false));
            typesAdapter = new ObjectTypeAdapter(this);
            listView.setAdapter(typesAdapter);
            // Every group is expanded up front. Together with onGroupClick, this keeps all types
            // visible without a tap on any header.
            for (int i = 0; i < typesAdapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
            listView.setOnChildClickListener(this);
            listView.setOnGroupClickListener(this);
        }
    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        // Returning false opts this screen out of edge-to-edge drawing. The list gets its insets
        // applied directly in onViewCreated.
        return false;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the header tap, so the list's own collapse never runs and a
        // group can only be expanded, never collapsed.
        parent.expandGroup(groupPosition);
        return true;
    }

    /** the tapped type is drawn on the selected chart with the next taps (cursor mode 1000) */
    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The child row id is narrowed to int for setDrawObject. The terminal check comes first,
        // so the chart is never asked without one, and returning false leaves the tap to the list.
        if (Terminal.getInstance() == null || !Chart.setDrawObject((int) id)) {
            return false;
        }
        // The cursor mode is changed only after the tool was accepted.
        Chart.setCursorMode(Chart.getSelectedChart(), 1000);
        // With inclusive set to false, the chart destination itself stays on the stack while this
        // screen and everything above the chart are removed.
        NavControllerLocator.findNavController(this).popBackStack(R.id.nav_chart, false);
        return true;
    }

    @Override
    public final String getScreenTag() {
        return "object_add";
    }
}
