/*
 * Edits the levels of one chart object. The ObjectInfo comes from the fragment arguments in
 * onViewCreated, and its levels are drawn by asking the adapter for one view per row and stacking
 * them in a plain container. The line style editor mirrors the first level. levelColor, levelWidth
 * and levelStyle act as the current defaults: new levels take them, refreshLevels overwrites them
 * from the first level, and applyLevelDefaults copies them onto every level. Selection mode
 * removes the chosen levels by index, and the add action is disabled once 32 levels exist.
 */
package net.syronix.metatrader5.ui.objects;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.ui.indicators.LineStyleView;
import net.syronix.ui.Publisher;

import unnamed.ObjectLevelsCallbacks;
import unnamed.ObjectLevelsAdapter;
import unnamed.Closeables;
import unnamed.FragmentRouter;
import unnamed.AttrResolver;
import unnamed.SelectionModeFragment;
import unnamed.UiHelper;
import unnamed.TintedIconStateFactory;
import unnamed.EventDispatcher2;
import unnamed.LevelsClickListener;

public class ObjectLevelsFragment extends SelectionModeFragment {
    /**
     * Listener for publisher event 1014. It is registered in onStart only when an object name was
     * passed, and onStop removes it in every case.
     */
    public final EventDispatcher2 objectPublisherListener = new EventDispatcher2(this, (byte) 6);
    public final ObjectLevelsAdapter levelsAdapter = new ObjectLevelsAdapter(this);
    public ObjectInfo objectInfo;
    public LineStyleView lineStyleView;
    public ViewGroup levelsContainer;
    /**
     * Defaults for newly added levels; whenever at least one level exists, refreshLevels replaces
     * all three with the first level's values.
     */
    public int levelColor = 0xFF0C8DFF;
    public int levelWidth = 1;
    public int levelStyle = 1;
    public String objectName;
    public int chartId = -1;

    public ObjectLevelsFragment() {
        super(0);
    }

    @Override
    public final String getScreenTag() {
        return "object_levels";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_object_levels, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so the -1 initial value survives
            // only when there are no arguments at all.
            this.chartId = args.getInt("CHART_ID");
            // onStart navigates back when this is null, so the screen works only when OBJECT_INFO
            // was passed.
            objectInfo = (ObjectInfo) args.getSerializable("OBJECT_INFO");
        }
        levelsContainer = view.findViewById(R.id.levels);
        lineStyleView = (LineStyleView) view.findViewById(R.id.line_style);
        lineStyleView.setTitle(this.getString(R.string.objects_style));
        // Color clicks and the reset button share one listener class, told apart by the byte
        // passed to it (0 here, 1 for reset).
        lineStyleView.setOnColorClickListener(new LevelsClickListener(this, (byte) 0));
        lineStyleView.setOnStyleChangeListener(new ObjectLevelsCallbacks(this));
        lineStyleView.setOnLineWidthChangeListener(new ObjectLevelsCallbacks(this));

        Button reset = view.findViewById(R.id.reset);
        if (reset != null) reset.setOnClickListener(new LevelsClickListener(this, (byte) 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_add_level) {
            if (objectInfo != null) {
                if (objectInfo.levels == null) objectInfo.levels = new ArrayList<>();
                // A new level has an empty label, value 0.0 and the current default color, width
                // and style; the list is created lazily because levels may still be null.
                objectInfo.levels.add(new ObjectInfo.Level("", 0.0, levelColor, levelWidth, levelStyle));
            }
            // Runs even when objectInfo is null, in which case only the existing rows are redrawn.
            refreshLevels();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void prepareSelectableContent() {
        List<ObjectInfo.Level> oldGroups;
        if (objectInfo != null && (oldGroups = objectInfo.levels) != null) {
            // Walks from the last index to the first so each removal leaves the lower, still
            // pending indices in place. With levels [A,B,C] and selection {0,2}, index 2 goes
            // first, giving [A,B], then index 0, leaving [B]; in ascending order index 0 would go
            // first and index 2 would then be out of range.
            for (int index = oldGroups.size() - 1; index >= 0; --index) {
                // Selection keys are Long level indices, so the int is widened before the lookup.
                if (selectedItems.contains((long) index))
                    objectInfo.levels.remove(index);
            }
            selectedItems.clear();
            refreshLevels();
        }
    }

    @Override
    public final boolean isSelectionAllowed() {
        // True when the adapter reports exactly one more row than there are selected indices;
        // onSelectionChanged uses this to choose between clearing and selecting everything.
        return levelsAdapter.getCount() == selectedItems.size() + 1;
    }

    @Override
    public final void onSelectionChanged() {
        // With 3 adapter rows and 2 selected indices the test holds and the selection is cleared;
        // otherwise every level index from size-1 down to 0 is added.
        if (isSelectionAllowed()) {
            selectedItems.clear();
        } else if (objectInfo != null && objectInfo.levels != null) {
            for (int index = objectInfo.levels.size() - 1; index >= 0; --index)
                selectedItems.add((long) index);
        }
        refreshLevels();
    }

    @Override
    public final boolean setSelectionMode(boolean value) {
        // When the base class rejects the change nothing is reset; on success the selection is
        // emptied and the rows are rebuilt so no stale marks remain.
        if (!super.setSelectionMode(value)) return false;
        selectedItems.clear();
        refreshLevels();
        return true;
    }

    /**
     * object.levels must be non-null, while null entries are skipped; nothing is redrawn here, so
     * the caller must refresh to show the change.
     */
    public final void applyLevelDefaults(ObjectInfo object) {
        for (int index = 0; index < object.levels.size(); ++index) {
            ObjectInfo.Level g = object.levels.get(index);
            if (g != null) {
                g.width = levelWidth;
                g.color = levelColor;
                g.style = levelStyle;
            }
        }
    }

    public final void refreshLevels() {
        if (levelsContainer == null) return;

        // Rows are rebuilt from scratch each time with no view reuse, since convertView is null.
        levelsContainer.removeAllViews();
        int count = levelsAdapter.getCount();
        for (int i = 0; i < count; i++)
            levelsContainer.addView(levelsAdapter.getView(i, null, levelsContainer));

        // the line style editor shows the style of the first level
        if (objectInfo != null) {
            if (objectInfo.levels != null && !objectInfo.levels.isEmpty()) {
                ObjectInfo.Level level = objectInfo.levels.get(0);
                levelColor = level.color;
                levelWidth = level.width;
                levelStyle = level.style;

                lineStyleView.setLineColor(level.color);
                lineStyleView.setLineStyle(level.style);
                lineStyleView.setLineWidth(level.width);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        objectName = args.getString("OBJECT_NAME", null);
        // The subscription depends on a non-empty OBJECT_NAME argument, independently of whether
        // objectInfo was loaded.
        if (objectName != null && !objectName.isEmpty())
            Publisher.subscribe(1014, objectPublisherListener);
        // onStart runs after onViewCreated, so a null objectInfo here means no OBJECT_INFO
        // argument, and the screen is left instead of showing empty rows.
        if (objectInfo == null) {
            ((FragmentRouter) viewModelFactory).navigateBack();
        } else {
            refreshLevels();
            setTitle2(objectName);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Called whether or not onStart subscribed.
        Publisher.unsubscribe(1014, objectPublisherListener);
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        MenuItem addLevelMI = menu.add(0, R.id.menu_add_level, 0, R.string.menu_add);
        if (addLevelMI != null) {
            addLevelMI.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            Context context = getContext();
            StateListDrawable addIconState = new StateListDrawable();
            int color = context.getColor(R.color.toolbar_icon_selector);

            Drawable icon = context.getDrawable(R.drawable.ic_add);
            // mutate gives this drawable its own state, so the color filter does not tint other
            // users of the same ic_add resource.
            icon.mutate();
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            // The state list picks the icon by enabled state, so the setEnabled call below also
            // switches between the normal and the disabled tint.
            addIconState.addState(TintedIconStateFactory.ENABLED_STATE_SET, icon);

            // resolveRequired is given a message for the case where the theme lacks
            // mt5ColorIconDisabled.
            int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveRequired(context,
                    R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
            Drawable disabledIcon = context.getDrawable(R.drawable.ic_add);
            Closeables.applyColorFilter(disabledIcon, disabledColor, PorterDuff.Mode.SRC_ATOP);
            addIconState.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledIcon);
            addLevelMI.setIcon(addIconState);

            // Adding is allowed only for a loaded object with fewer than 32 levels; a null list
            // counts as empty.
            addLevelMI.setEnabled(this.objectInfo != null && (this.objectInfo.levels == null
                    || this.objectInfo.levels.size() < 32));
            // The base class adds its own items only inside this branch, that is, only when
            // menu.add returned an item.
            super.onCreateMenuItems(menu, inflater);
        }
    }
}
