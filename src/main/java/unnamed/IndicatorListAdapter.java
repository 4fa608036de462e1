/*
 * Backs an expandable list where each group is a ChartWindowInfo from windows and each child is
 * one of that window's indicators. Child rows show a visibility toggle, the indicator name and, in
 * edit mode 2, a delete checkbox driven by selectedIds. Group rows show the window title and an
 * add button. Clicks go to listener objects that receive this adapter, and subclasses supply
 * onIndicatorChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ChartWindowInfo;

public abstract class IndicatorListAdapter extends BaseExpandableListAdapter {

    /**
     * Group data in display order; entries may be null, which the counting methods skip.
     */
    public final ArrayList windows = new ArrayList();
    /**
     * Ids of children ticked for deletion, in getChildId's encoding; the caller's set is kept, not
     * copied, and lookups pass a boxed Long.
     */
    public final HashSet selectedIds;
    public final LayoutInflater inflater;
    /**
     * 1 hides the delete checkboxes, 2 shows them.
     */
    public int editMode = 1;

    public IndicatorListAdapter(Context context, HashSet set) {
        this.selectedIds = set;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int countIndicators() {
        int total = 0;

        for (Object obj : windows) {
            ChartWindowInfo info = (ChartWindowInfo) obj;
            if (info != null) {
                List indicators = info.getIndicators();

                total = indicators.size() + total;
            }
        }

        return total;
    }

    /**
     * True when no indicator in any non-null window is hidden, which includes the case of no
     * indicators at all.
     */
    public final boolean areAllIndicatorsVisible() {
        for (Object obj : windows) {
            ChartWindowInfo info = (ChartWindowInfo) obj;
            if (info != null) {
                List indicators = info.getIndicators();

                for (Object indObj : indicators) {
                    ChartWindowInfo.Indicator next = (ChartWindowInfo.Indicator) indObj;
                    if (next.isHidden()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final Object getChild(int i, int i2) {
        ChartWindowInfo info = (ChartWindowInfo) this.windows.get(i);
        List indicators = info.getIndicators();

        return indicators.get(i2);
    }

    @Override
    public final long getChildId(int i, int i2) {
        // Packs group and child into one id: group 0 child 2 gives 1002, group 1 child 5 gives
        // 2005; ids stay distinct while each window has fewer than 1000 indicators.
        return (long) (i + 1) * 1000L + (long) i2;
    }

    @Override
    public final View getChildView(int i, int i2, boolean isLastChild, View view, ViewGroup viewGroup) {
        CheckBox checkBox;
        TextView textView;

        View view2 = view;
        if (view2 == null) {
            view2 = this.inflater.inflate(R.layout.record_main_indicator, viewGroup, false);
        }

        ChartWindowInfo.Indicator indicator = (ChartWindowInfo.Indicator) getChild(i, i2);
        boolean isHidden = indicator.isHidden();
        boolean isVisible = !isHidden;

        ImageView imageView = (ImageView) view2.findViewById(R.id.visibility);
        imageView.setSelected(isVisible);
        imageView.setImageResource(isVisible ? R.drawable.ic_visibility_on : R.drawable.ic_visibility_off);
        // The listener is handed this adapter, the group position and the indicator itself.
        imageView.setOnClickListener(new IndicatorMenuClickListener(this, i, indicator));

        checkBox = (CheckBox) view2.findViewById(R.id.delete_checkbox);
        if (checkBox != null) {
            if (this.editMode == 2) {
                checkBox.setVisibility(View.VISIBLE);
                // Ticked when this child's packed id is in selectedIds, so the tick follows the
                // data when rows are recycled.
                checkBox.setChecked(selectedIds.contains(
                        getChildId(i, i2)));
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        textView = (TextView) view2.findViewById(R.id.name);
        if (textView != null) {
            textView.setText(indicator.getName());
        }

        return view2;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        ArrayList arrayList = this.windows;
        // Positions at or past the window count, including the hint row's position, report no
        // children.
        if (arrayList.isEmpty() || groupPosition >= arrayList.size()) {
            return 0;
        }

        ChartWindowInfo info = (ChartWindowInfo) arrayList.get(groupPosition);

        return info != null ? info.getIndicators().size() : 0;
    }

    @Override
    public final Object getGroup(int i) {
        return this.windows.get(i);
    }

    @Override
    public final int getGroupCount() {
        return this.windows.size();
    }

    @Override
    public final long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        Object tag;
        int size = this.windows.size();
        LayoutInflater layoutInflater = this.inflater;
        // A position equal to the window count gets the hint row instead of a window header.
        if (groupPosition == size) {
            return layoutInflater.inflate(R.layout.record_chart_hint, viewGroup, false);
        }

        // Unlike child rows, the passed view is not reused here; a new header is inflated on every
        // call.
        View view3 = layoutInflater.inflate(R.layout.record_chart_window, viewGroup, false);
        TextView textView = (TextView) view3.findViewById(R.id.window_name);
        if (textView != null) {
            Context context = layoutInflater.getContext();
            // Group 0 is titled with main_chart; any other group uses indicator_window filled with
            // its position, so group 2 shows window 2, then the text is upper-cased.
            String string = groupPosition == 0 ? context.getString(R.string.main_chart) : context.getString(R.string.indicator_window, new Object[]{Integer.valueOf(groupPosition)});

            textView.setText(string.toUpperCase());
        }

        View view4 = view3.findViewById(R.id.add_indicator);
        if (view4 != null) {
            tag = Integer.valueOf(groupPosition);
            view4.setTag(tag);

            view4.setOnClickListener(new IndicatorActionClickListener(this, groupPosition, (byte) 1));
        }

        if (groupPosition == 0) {
            View findViewById = view3.findViewById(R.id.divider);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }

        return view3;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        // Empty means no indicators, so a list of windows that hold none still counts as empty.
        return countIndicators() == 0;
    }

    public abstract void onIndicatorChanged(int i, int i2);
}
