/*
 * Lists the drawing objects of one chart in an ExpandableListView, one group per symbol.
 * reloadObjects has the terminal fill the adapter's flat object list, rebuilds the groups from it,
 * sorts them and expands every group. onStart calls it and, when there are no objects, sends the
 * user to the add-object screen instead. The toolbar adds objects, shows or hides all of them and
 * flips the chart's object lock. A tap opens an object's info screen or, in selection mode,
 * toggles its selection. Selected ids are mapped back to objects by walking the groups, and
 * deleting them reloads the list.
 */
package net.syronix.metatrader5.ui.objects;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalObject;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;
import net.syronix.ui.Publisher;

import unnamed.ObjectGroup;
import unnamed.Closeables;
import unnamed.BundleDialogFragment;
import unnamed.FragmentRouter;
import unnamed.ObjectListAdapter;
import unnamed.AttrResolver;
import unnamed.DispatchAdapter;
import unnamed.SelectionModeFragment;
import unnamed.SortComparator;
import unnamed.UiHelper;
import unnamed.TintedIconStateFactory;
import unnamed.EventDispatcher2;
import unnamed.InsetSides;
import unnamed.InsetsApplier;

public class ObjectsFragment extends SelectionModeFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {
    /**
     * Listener for publisher event 1014. onStart subscribes it only when the chart has objects,
     * and onStop always unsubscribes it.
     */
    public final EventDispatcher2 objectPublisherListener = new EventDispatcher2(this, (byte) 7);
    public ObjectListAdapter objectsAdapter;
    public ExpandableListView paramsList;
    public int chartId = -1;

    public ObjectsFragment() {
        super(0);
    }

    @Override
    public final boolean isEdgeToEdgeEnabled() {
        // Opts this screen out of the base class's edge-to-edge layout.
        return false;
    }

    @Override
    public final String getScreenTag() {
        return "object_list";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_object, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // A missing CHART_ID key yields 0 here, replacing the -1 initial value.
        chartId = args.getInt("CHART_ID");
        // The adapter is handed this fragment's selectedItems, which the selection methods below
        // read and change.
        objectsAdapter = new ObjectListAdapter(this, selectedItems, requireContext());
        // Row-level clicks inside the adapter are forwarded through a dispatcher tagged 17.
        objectsAdapter.clickListener = new DispatchAdapter(this, (byte) 17);

        paramsList = view.findViewById(R.id.params_list);
        if (paramsList != null) {
            paramsList.setAdapter(objectsAdapter);
            paramsList.setOnChildClickListener(this);
            paramsList.setOnGroupClickListener(this);
            InsetsApplier.apply(paramsList, new InsetSides(false, true, false, false));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.add_object) {
            // Navigates with no arguments, so the add screen presumably takes the chart from
            // elsewhere.
            NavHostFragment.findNavController(this).navigate(R.id.nav_object_add, null, null);
            return true;
        }

        if (menuItem.getItemId() == R.id.hide_objects) {
            if (objectsAdapter != null) {
                // The scan stops at the first hidden object; an empty list leaves allVisible true.
                boolean allVisible = true;
                ArrayList<ObjectInfoLight> objects = objectsAdapter.objects;
                for (ObjectInfoLight objectInfo : objects) {
                    if (!objectsAdapter.isVisible(objectInfo.name)) {
                        allVisible = false;
                        break;
                    }
                }

                // hide all objects if every one is visible, otherwise show them all
                boolean visible = !allVisible;
                for (ObjectInfoLight objectInfo : objects) {
                    // Only objects whose state differs from the target are toggled. With an empty
                    // list, visible becomes false and nothing changes.
                    if (visible != objectsAdapter.isVisible(objectInfo.name))
                        objectsAdapter.toggleVisibility(objectInfo.name);
                }
                // Rebuilds the menu so the hide icon matches the new visibility.
                updateOptionsMenu();
            }
            return true;
        }
        if (menuItem.getItemId() == R.id.lock_objects) {
            // The current lock state is read from Chart and its inverse written back; the menu is
            // then rebuilt so the lock icon and title follow.
            boolean areObjectsLocked = Chart.areObjectsLocked(chartId);
            Chart.objectsLock(chartId, !areObjectsLocked);
            updateOptionsMenu();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(menuItem);
        // Rows are redrawn only when the base class handled the item.
        if (handled) objectsAdapter.notifyDataSetChanged();
        return handled;
    }

    @Override
    public final void prepareSelectableContent() {
        for (Long id : (HashSet<Long>) selectedItems) {
            // the id is a position counted across all groups
            int position = (int) id.longValue();
            ArrayList groups = objectsAdapter.groups;
            ObjectInfoLight object = null;
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                ObjectGroup group = (ObjectGroup) groups.get(groupIndex);
                if (group != null) {
                    ArrayList items = group.items;
                    if (position < items.size()) {
                        object = (ObjectInfoLight) items.get(position);
                        break;
                    }
                    position -= items.size();
                }
            }
            if (object != null) {
                ObjectInfo.getType(object.type);
                // Objects are deleted by name on this fragment's chart.
                Chart.deleteObject(chartId, object.name);
            }
        }

        // After all deletions a single 1003 event is published and the adapter returns to normal
        // mode 1 with its selection emptied; reloadObjects then fetches the list fresh from the
        // terminal.
        Publisher.publish(1003);
        objectsAdapter.mode = 1;
        objectsAdapter.selection.clear();
        objectsAdapter.notifyDataSetChanged();
        reloadObjects();
    }

    @Override
    public final boolean isSelectionAllowed() {
        // Compares counts only: true while fewer ids are selected than there are objects.
        return objectsAdapter.objects.size() != selectedItems.size();
    }

    @Override
    public final void onSelectionChanged() {
        // Without an adapter or with no objects there is nothing to select or clear.
        if (objectsAdapter == null || objectsAdapter.objects.size() == 0) return;

        if (isSelectionAllowed()) {
            // Each flat index from 0 to n-1 is mapped to its group and in-group position, as in
            // prepareSelectableContent, and the adapter's child id for that spot is added. An
            // index that fits no group adds 0.
            for (int counter = 0; counter < objectsAdapter.objects.size(); counter++) {
                ArrayList groups = objectsAdapter.groups;
                int position = counter;
                long id = 0L;
                for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                    ObjectGroup group = (ObjectGroup) groups.get(groupIndex);
                    if (group != null) {
                        ArrayList items = group.items;
                        if (position < items.size()) {
                            id = objectsAdapter.getChildId(groupIndex + 1, position);
                            break;
                        }
                        position -= items.size();
                    }
                }
                selectedItems.add(id);
            }
        } else {
            // Once every object is selected, the same action clears the selection.
            selectedItems.clear();
        }

        objectsAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean setSelectionMode(boolean value) {
        if (!super.setSelectionMode(value)) return false;

        // Adapter mode 2 is selection and 1 is normal; leaving selection also clears the adapter's
        // own selection set.
        int mode = value ? 2 : 1;
        objectsAdapter.mode = mode;
        if (mode == 1) objectsAdapter.selection.clear();
        objectsAdapter.notifyDataSetChanged();
        return true;
    }

    public final void reloadObjects() {
        // The adapter's lists are cleared and refilled in place, so the adapter keeps referring to
        // the same list objects.
        ArrayList objects = objectsAdapter.objects;
        objects.clear();
        ArrayList groups = objectsAdapter.groups;
        groups.clear();
        TerminalObject terminalObject = Terminal.getInstance();
        // Without a terminal instance, or when objectsInfoGet returns false, the groups stay
        // empty, and onStart then redirects to the add screen.
        if (terminalObject != null && terminalObject.objectsInfoGet(chartId, objects)) {
            int size = objects.size();
            for (int i = 0; i < size; i++) {
                ObjectInfoLight light = (ObjectInfoLight) objects.get(i);
                // An entry is grouped only if it is non-null and a terminal instance exists at
                // that moment.
                Terminal terminal = Terminal.getInstance();
                if (light != null && terminal != null) {
                    // objects are grouped by symbol
                    String symbol = light.symbol;
                    int groupCount = groups.size();
                    ObjectGroup group = null;
                    // The search does not stop at a match. A group is created only when none has
                    // the symbol, so each symbol has at most one group. TextUtils.equals treats
                    // two null symbols as equal, so all objects without a symbol share one group.
                    for (int j = 0; j < groupCount; j++) {
                        ObjectGroup candidate = (ObjectGroup) groups.get(j);
                        if (TextUtils.equals(symbol, candidate.symbol)) {
                            group = candidate;
                        }
                    }
                    if (group == null) {
                        group = new ObjectGroup();
                        group.symbol = symbol;
                        groups.add(group);
                    }
                    group.items.add(light);
                }
            }
        }
        // Groups are ordered by the comparator tagged 7, then every group is expanded so all
        // objects are visible at once.
        Collections.sort(groups, new SortComparator((byte) 7));
        objectsAdapter.notifyDataSetChanged();
        if (paramsList != null) {
            for (int i = 0; i < objectsAdapter.getGroupCount(); i++)
                paramsList.expandGroup(i);
        }
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        // The base class's items are added before this screen's own items.
        super.onCreateMenuItems(menu, inflater);

        MenuItem addItem = menu.add(0, R.id.add_object, 0, R.string.object_add_title);
        Context context = getContext();
        StateListDrawable addIconState = new StateListDrawable();
        int color = context.getColor(R.color.toolbar_icon_selector);
        Drawable addIcon = context.getDrawable(R.drawable.ic_add);
        // mutate keeps the color filter on this drawable's own state instead of the shared
        // resource state.
        addIcon.mutate();
        addIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        addIconState.addState(TintedIconStateFactory.ENABLED_STATE_SET, addIcon);
        // The disabled tint is resolved once and reused for the add, hide and lock icons.
        final int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context,
                R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable disabledIcon = context.getDrawable(R.drawable.ic_add);
        Closeables.applyColorFilter(disabledIcon, disabledColor, PorterDuff.Mode.SRC_ATOP);
        addIconState.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledIcon);
        addItem.setIcon(addIconState);

        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The hide and lock items depend on the adapter, which exists only after onViewCreated.
        if (objectsAdapter != null) {
            int visibilityIcon = R.drawable.ic_visibility_off;
            ArrayList<ObjectInfoLight> objects = objectsAdapter.objects;
            boolean allVisible = true;
            for (ObjectInfoLight objectInfo : objects) {
                if (!objectsAdapter.isVisible(objectInfo.name)) {
                    allVisible = false;
                    break;
                }
            }

            // Shows the visibility-on icon when every object is visible, including when the list
            // is empty, and the visibility-off icon otherwise.
            if (allVisible) visibilityIcon = R.drawable.ic_visibility_on;
            MenuItem hideItem = menu.add(0, R.id.hide_objects, 0, R.string.hide);
            context = getContext();
            StateListDrawable hideIconState = new StateListDrawable();
            color = context.getColor(R.color.toolbar_icon_selector);
            Drawable hideIcon = context.getDrawable(visibilityIcon);
            hideIcon.mutate();
            hideIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            hideIconState.addState(TintedIconStateFactory.ENABLED_STATE_SET, hideIcon);
            Drawable disabledHIdeIcon = context.getDrawable(visibilityIcon);
            Closeables.applyColorFilter(disabledHIdeIcon, disabledColor, PorterDuff.Mode.SRC_ATOP);
            hideIconState.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledHIdeIcon);
            hideItem.setIcon(hideIconState);
            hideItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // With no objects the hide item is disabled and drawn with the disabled tint.
            hideItem.setEnabled(objectsAdapter.objects.size() > 0);

            boolean areObjectsLocked = Chart.areObjectsLocked(chartId);
            // Icon and title follow the current lock state: a closed lock and the unlock title
            // while locked, an open lock and the lock title otherwise.
            int lockIcon = areObjectsLocked ? R.drawable.ic_lock_material3 : R.drawable.ic_lock_material3_open_right;
            MenuItem lockItem = menu.add(0, R.id.lock_objects, 0,
                    areObjectsLocked ? R.string.objects_unlock : R.string.objects_lock);
            context = getContext();
            StateListDrawable lockIconState = new StateListDrawable();
            color = context.getColor(R.color.toolbar_icon_selector);
            Drawable lockDrawable = context.getDrawable(lockIcon);
            lockDrawable.mutate();
            lockDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            lockIconState.addState(TintedIconStateFactory.ENABLED_STATE_SET, lockDrawable);
            Drawable disabledLockDrawable = context.getDrawable(lockIcon);
            Closeables.applyColorFilter(disabledLockDrawable, disabledColor, PorterDuff.Mode.SRC_ATOP);
            lockIconState.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledLockDrawable);
            lockItem.setIcon(lockIconState);
            lockItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        setSubtitle(getString(R.string.objects_title));
        // Reloads on every start, so changes made on other screens appear when returning here.
        reloadObjects();
        // With objects present, the screen subscribes for updates. With none, it goes straight to
        // the add-object screen inside the content container.
        if (!objectsAdapter.groups.isEmpty()) {
            Publisher.subscribe(1014, objectPublisherListener);
        } else {
            NavOptions options = new NavOptions(false, false, R.id.nav_object_add,
                    true, false,
                    -1, -1, -1, -1);
            ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_object_add, null, options);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Called whether or not onStart subscribed.
        Publisher.unsubscribe(1014, objectPublisherListener);
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                      long id) {
        if (selectionMode) {
            // In selection mode the row's id is toggled in the shared selection set and the rows
            // are redrawn to show it.
            toggleItemSelection(id);
            objectsAdapter.notifyDataSetChanged();
        } else {
            Object child = objectsAdapter.getChild(groupPosition, childPosition);
            if (child != null) {
                // The object's name and this chart's id are packed into the arguments the info
                // screen receives.
                BundleDialogFragment bundle = new BundleDialogFragment(((ObjectInfoLight) child).name, chartId);
                NavHostFragment.findNavController(this).navigate(R.id.nav_object_info, (Bundle) bundle.arguments, null);
            }
        }
        // Always reports the click as handled.
        return true;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so ExpandableListView skips its own expand/collapse
        // toggle and tapping a group never collapses it.
        parent.expandGroup(groupPosition);
        return true;
    }
}
