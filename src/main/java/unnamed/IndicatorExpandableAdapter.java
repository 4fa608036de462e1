/*
 * Expandable list adapter over a list of IndicatorGroup objects. Each group row shows the group's
 * name in upper case, and each child row shows the text of an IndicatorDescription. Rows are
 * inflated only when the list passes no view to reuse. Index lookups check only the upper bound,
 * so an index past the end yields null or zero in getChild, getChildrenCount and getGroup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorDescription;

public final class IndicatorExpandableAdapter extends BaseExpandableListAdapter {

    public final ArrayList groups;
    public final LayoutInflater inflater;

    public IndicatorExpandableAdapter(Context context, ArrayList arrayList) {
        this.groups = arrayList;
        // The layout_inflater service supplies the LayoutInflater used by both view getters.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final Object getChild(int i, int i2) {
        IndicatorGroup group;
        if (i < this.groups.size() && (group = (IndicatorGroup) this.groups.get(i)) != null
                && i2 < group.indicators.size()) {
            return (IndicatorDescription) group.indicators.get(i2);
        }
        return null;
    }

    @Override
    public final long getChildId(int i, int i2) {
        // The id is group * 100 + child, so group 3, child 7 gives 307. Ids stay distinct only
        // while each group has fewer than 100 children: group 0, child 100 and group 1, child 0
        // both give 100.
        return (i * 100L) + i2;
    }

    @Override
    public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.record_indicator, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.name);
        if (textView != null) {
            textView.setText(getChild(i, i2).toString());
        }
        return view;
    }

    @Override
    public final int getChildrenCount(int i) {
        if (i < this.groups.size()) {
            IndicatorGroup group = (IndicatorGroup) this.groups.get(i);
            if (group != null) {
                return group.indicators.size();
            }
        }
        return 0;
    }

    @Override
    public final Object getGroup(int i) {
        if (i < this.groups.size()) {
            return ((IndicatorGroup) this.groups.get(i)).name;
        }
        return null;
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int i) {
        return i;
    }

    @Override
    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.record_indicators_group, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.caption);
        if (textView != null) {
            // toUpperCase with no argument uses the default locale.
            textView.setText(getGroup(i).toString().toUpperCase());
        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
