/*
 * Backs an expandable list of one chart's objects, with a favourites row in front. Position 0 is
 * reserved for that row, so each lookup by group position subtracts one and getGroupCount adds
 * one. Object rows read their visibility from the terminal for fragment.chartId, and
 * toggleVisibility writes it back. The favourites row reads tool types from Settings; a tap hands
 * the type to Chart and leaves the object screen. Nothing here fills objects or groups, and the
 * mode and selection fields drive the check boxes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalObject;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.metatrader5.ui.objects.ObjectsFragment;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

/**
 * Expandable list of chart objects. Group 0 is a single favourites row of drawing-tool icons, and
 * group n from 1 upward shows groups entry n-1.
 */
public final class ObjectListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    public final ObjectsFragment fragment;
    public final LayoutInflater inflater;
    /**
     * While null, taps on favourite icons do nothing. Its target must be an ObjectsFragment,
     * because onClick casts it.
     */
    public DispatchAdapter clickListener;
    /**
     * Ids (from getChildId) of the objects checked in selection mode.
     */
    public final HashSet<Long> selection;
    public final Context context;
    /**
     * The chart's objects as the terminal lists them; groups holds the same objects by symbol.
     */
    public final ArrayList<ObjectInfoLight> objects = new ArrayList<>();
    public final ArrayList<ObjectGroup> groups = new ArrayList<>();
    // 2 shows the selection check boxes
    public int mode = 1;

    public ObjectListAdapter(ObjectsFragment fragment, HashSet<Long> selection, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.selection = selection;
        // The inflater is fetched once and reused for every group and child row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * True only when the terminal exists, finds an object of that name on fragment.chartId, and
     * its period list is non-empty. An object with no periods counts as hidden.
     */
    public final boolean isVisible(String name) {
        boolean result = false;

        ObjectInfo json = null;
        TerminalObject terminal = Terminal.getInstance();
        if (terminal != null) {
            json = terminal.objectInfoGet(fragment.chartId, name);
        }
        if (json != null) {
            result = !json.getPeriods().isEmpty();
        }
        return result;
    }

    /**
     * Switches the object's period list between empty and PeriodList.periods(), writes it back
     * with updateObject, and refreshes fragment.objectsAdapter if it is set. A missing object only
     * adds a journal line.
     */
    public final void toggleVisibility(String name) {
        TerminalObject terminal = Terminal.getInstance();
        if (terminal != null) {
            ObjectInfo json = terminal.objectInfoGet(fragment.chartId, name);
            if (json == null) {
                Journal.add("Object List", String.format(Locale.ENGLISH, "Can't find object (%s) on a chart #%s.", name, fragment.chartId));
            } else {
                if (json.getPeriods().isEmpty()) {
                    json.setPeriods(PeriodList.periods());
                } else {
                    json.setPeriods(new ArrayList<>());
                }

                terminal.updateObject(fragment.chartId, name, json);

                if (fragment.objectsAdapter != null)
                    fragment.objectsAdapter.notifyDataSetChanged();
            }
        }
        // This runs even when the terminal is absent or the object was not found, so the menu is
        // refreshed on every call.
        fragment.updateOptionsMenu();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Position 0 is the favourites row and has no data object. It returns null, as does any
        // position past the last group.
        if (groupPosition < 1 || groupPosition > groups.size()) {
            return null;
        }
        ObjectGroup group = groups.get(groupPosition - 1);
        if (group == null) {
            return null;
        }
        if (childPosition < 0 || childPosition >= group.items.size()) {
            return null;
        }
        return group.items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Numbers children in one run across the object groups: the sizes of all earlier groups
        // plus childPosition. With group sizes 3 and 2, group 2 child 1 gives 3 + 1 = 4. For
        // groups 0 and 1 the loop does not run, so the id is just childPosition. These ids are the
        // keys held in selection.
        long id = 0;

        for (int i = 0; i < groupPosition - 1; i++) {
            ObjectGroup group = groups.get(i);
            if (group == null) {
                continue;
            }
            id += group.items.size();
        }
        return id + childPosition;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        // Type 0 is the favourites row and type 1 an object row, which is why getChildTypeCount
        // returns 2.
        return groupPosition == 0 ? 0 : 1;
    }

    @Override
    public final int getChildTypeCount() {
        return 2;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_object, parent, false);
        }
        int dispatchType = getChildType(groupPosition, childPosition);
        if (dispatchType == 1) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.record_object, parent, false);
            }

            ObjectInfoLight object = (ObjectInfoLight) getChild(groupPosition, childPosition);
            ImageView imageView = convertView.findViewById(R.id.obj_icon);
            // If the mapper returns -1, the image view keeps what it already showed.
            int toolIcon = ObjectIconMapper.getToolIcon(object.type);
            if (toolIcon != -1) {
                imageView.setImageResource(toolIcon);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(object.name);
            ((TextView) convertView.findViewById(R.id.description)).setText(ObjectInfo.getType(context, object.type));
            // Visibility is asked of the terminal on every bind. The selected state follows the
            // same value as the icon.
            boolean visible = isVisible(object.name);
            ImageView visibility = convertView.findViewById(R.id.visibility);
            visibility.setImageResource(visible ? R.drawable.ic_visibility_on : R.drawable.ic_visibility_off);
            visibility.setSelected(visible);
            visibility.setOnClickListener(new OverflowClickListener(this, object, (byte) 1));
            CheckBox check = convertView.findViewById(R.id.check);
            if (check != null) {
                if (mode == 2) {
                    check.setVisibility(View.VISIBLE);
                    // Boxed to Long so that contains compares against selection's Long keys, using
                    // the same id getChildId gives the list view.
                    Long id = getChildId(groupPosition, childPosition);
                    check.setChecked(selection.contains(id));
                } else {
                    check.setVisibility(View.GONE);
                }
            }
        }
        if (dispatchType == 0) {
            // The favourites row is inflated anew on each bind, replacing the view prepared above.
            convertView = inflater.inflate(R.layout.record_favorite_object, parent, false);

            // Favourite tool types come from the setting when it is present, and otherwise from a
            // clone of the built-in default list.
            Object serialized = Settings.getObject("Chart.Objects.Favorite");
            if (serialized == null) {
                serialized = ObjectInfo._sDefaultFavorites.clone();
            }
            List<Integer> list = null;
            // Only the raw list type is checked at run time. A stored value of another type leaves
            // list null, which hides all six icons.
            try {
                //noinspection unchecked
                list = (ArrayList<Integer>) serialized;
            } catch (ClassCastException ignored) {
                // Use empty favorites
            }
            // Slot i shows the i-th favourite when the list has one and is hidden otherwise. A
            // list of four shows slots 0 to 3 and hides slots 4 and 5.
            final int[] favIds = new int[]{R.id.first_fav, R.id.second_fav, R.id.third_fav, R.id.fourth_fav, R.id.fifth_fav, R.id.six_fav};
            for (int i = 0; i < favIds.length; ++i) {
                ImageView image = convertView.findViewById(favIds[i]);
                if (image != null) {
                    if (list != null && list.size() > i) {
                        image.setVisibility(View.VISIBLE);
                        // onClick reads this tag back as the tool type.
                        image.setTag(list.get(i));
                        image.setImageResource(ObjectIconMapper.getToolIcon(list.get(i)));
                    } else {
                        image.setVisibility(View.GONE);
                    }
                    image.setOnClickListener(this);
                }
            }
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Group 0 always has exactly one child, the favourites row.
        if (groupPosition == 0) {
            return 1;
        }
        if (groupPosition < 1 || groupPosition > groups.size()) {
            return 0;
        }
        ObjectGroup group = groups.get(groupPosition - 1);
        return group.items.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        if (groupPosition < 1 || groupPosition > groups.size()) return null;
        return groups.get(groupPosition - 1);
    }

    @Override
    public final int getGroupCount() {
        // One extra group for the favourites row, placed ahead of the object groups.
        return groups.size() + 1;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroup returns null for position 0, which gets the last-used title. A group with an
        // empty symbol gets the independent-charts title.
        ObjectGroup group = (ObjectGroup) getGroup(groupPosition);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.record_chart_window, parent, false);

        TextView name = convertView.findViewById(R.id.window_name);
        View addIndicator = convertView.findViewById(R.id.add_indicator);

        if (name != null) {
            if (group == null)
                name.setText(R.string.objects_last_used);
            else if (TextUtils.isEmpty(group.symbol))
                name.setText(R.string.objects_independent_charts);
            else
                name.setText(group.symbol);
        }

        if (addIndicator != null) {
            // INVISIBLE rather than GONE keeps the indicator's space in the row.
            addIndicator.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onClick(View v) {
        // Only favourite icons carry a tag, holding their tool type. A click on an untagged view
        // is ignored.
        Object obj = v.getTag();
        if (obj == null) return;

        int type = ((Number) obj).intValue();
        if (clickListener != null) {
            ObjectsFragment owner = (ObjectsFragment) clickListener.target;
            if (Terminal.getInstance() != null) {
                // When setDrawObject rejects the type, the only effect is a log line.
                if (Chart.setDrawObject(type)) {
                    Chart.setCursorMode(Chart.getSelectedChart(), 1000);
                    boolean tablet = DisplayUtils2.densityChecked;
                    // The fragment's viewModelFactory is cast to FragmentRouter, which provides
                    // both the close call and the navigation reference.
                    FragmentRouter router = (FragmentRouter) owner.viewModelFactory;
                    // Tablets just close this fragment. Phones pop the back stack to the chart
                    // destination.
                    if (tablet) {
                        router.closeFragment(owner);
                        return;
                    }
                    // otherwise go back to the chart screen
                    NavController navigator = router.primaryFragmentRef.get();
                    // If the reference is empty, the click changes nothing further.
                    if (navigator != null) {
                        // Passing false keeps nav_chart itself on the back stack and pops only the
                        // destinations above it.
                        navigator.popBackStack(R.id.nav_chart, false);
                    }
                } else {
                    Logger2.log("Illegal type of object: " + type);
                }
            }
        }
    }
}
