/*
 * Edits the levels of one indicator, passed as a serialized IndicatorInfo under "INDICATOR_INFO".
 * Each LevelInfo becomes a row with value and description fields and a selection checkbox. The
 * text watchers write edits straight back into that LevelInfo. A shared LineStyleView shows the
 * first level's style, and the default color, width and style fields feed new levels and
 * applyDefaultStyle. In selection mode, rows are marked by index in selectedItems, and
 * prepareSelectableContent deletes the marked levels. Every structural change except adding a
 * single level rebuilds all rows through populateLevels.
 */
package net.syronix.metatrader5.ui.indicators;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.IndicatorInfo;

import unnamed.AttrResolver;
import unnamed.BottomBorderDrawable;
import unnamed.Closeables;
import unnamed.FormatUtils;
import unnamed.IndicatorCheckListener;
import unnamed.IndicatorLevelsCallbacks;
import unnamed.LevelTextWatcher;
import unnamed.LevelsActionListener;
import unnamed.ModeInputFilter;
import unnamed.NameTextWatcher;
import unnamed.SelectionModeFragment;
import unnamed.StringFormatter;
import unnamed.TintedIconStateFactory;
import unnamed.UiHelper;

public class IndicatorLevelsFragment extends SelectionModeFragment {

    /**
     * Assigned in onViewCreated together with levelsContainer. populateLevels uses it without a
     * null check, relying on that pairing.
     */
    public LineStyleView   lineStyleView;
    public ViewGroup       levelsContainer;
    /**
     * Read from the arguments in onViewCreated. Its levels list is edited in place by row
     * watchers, the add action and deletions.
     */
    public IndicatorInfo   indicatorInfo;
    /**
     * Starting style for new levels: opaque light grey, width 1, style 1. populateLevels replaces
     * these with the first level's values whenever the list is not empty.
     */
    public int             defaultColor = 0xffc0c0c0;
    public int             defaultWidth = 1;
    public int             defaultStyle = 1;

    public IndicatorLevelsFragment() {
        super(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indicator_levels, container, false);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        setTitle2(getString(R.string.levels) + " " + args.getString("INDICATOR_NAME"));
        // Rows are rebuilt on every resume from indicatorInfo, so the fields always show the
        // current model values.
        if (indicatorInfo != null) {
            populateLevels(indicatorInfo);
            try {
                Activity activity = getActivity();
                if (activity != null)
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        levelsContainer = view.findViewById(R.id.levels);

        lineStyleView = view.findViewById(R.id.line_style);
        lineStyleView.setOnColorClickListener(new LevelsActionListener(this, (byte) 0));
        lineStyleView.setOnStyleChangeListener(new IndicatorLevelsCallbacks(this));
        lineStyleView.setOnLineWidthChangeListener(new IndicatorLevelsCallbacks(this));

        View reset = view.findViewById(R.id.reset);
        if (reset != null) {
            reset.setOnClickListener(new LevelsActionListener(this, (byte) 1));
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // This may be null. populateLevels, the add action and the menu's enabled state all treat
        // null as having no levels.
        indicatorInfo = (IndicatorInfo) args.getSerializable("INDICATOR_INFO");
        populateLevels(indicatorInfo);
        // Rebuilds the menu so the add item's enabled state reflects the level count just loaded.
        updateOptionsMenu();
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(Menu.NONE, R.id.menu_add_level, Menu.NONE,
                R.string.menu_add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        Context context = getContext();
        // Enabled and disabled icon variants live in one selector, so item.setEnabled alone
        // switches the add icon's look.
        StateListDrawable selector = new StateListDrawable();
        int selectedColor = context.getColor(R.color.toolbar_icon_selector);
        Drawable drawable = context.getDrawable(R.drawable.ic_add);
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of ic_add.
        drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(selectedColor,
                        PorterDuff.Mode.SRC_ATOP));
        selector.addState(TintedIconStateFactory.ENABLED_STATE_SET, drawable);
        int disabledColor = UiHelper.resolveTypedColor(context,
                AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable disabledDrawable = context.getDrawable(R.drawable.ic_add);
        Closeables.applyColorFilter(disabledDrawable, disabledColor, PorterDuff.Mode.SRC_ATOP);
        selector.addState(TintedIconStateFactory.DISABLED_STATE_SET, disabledDrawable);
        item.setIcon(selector);
        // Adding stays enabled only while there are fewer than 32 levels. For example, 31 levels
        // leaves it enabled and 32 disables it.
        item.setEnabled(indicatorInfo != null && indicatorInfo.levels.size() < 32);
        super.onCreateMenuItems(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_level) {
            if (indicatorInfo != null && levelsContainer != null) {
                // A new level starts with an empty name and value 0.0, and takes the current
                // default color, width and style.
                indicatorInfo.levels.add(new IndicatorInfo.LevelInfo("", 0.0, defaultColor, defaultWidth, defaultStyle));

                // The new level is last, so its row binds to index size - 1. That index is also
                // its key in selectedItems.
                int position = indicatorInfo.levels.size() - 1;
                View view = createLevelView(levelsContainer, position);
                levelsContainer.addView(view);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates one row and binds it to the level at index. The watchers hold the LevelInfo itself,
     * while the checkbox uses the index, which stays valid only until the list changes.
     */
    public final View createLevelView(ViewGroup container, int index) {
        View view = ((LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.record_indicator_level_edit, container, false);
        IndicatorInfo.LevelInfo item = indicatorInfo.levels.get(index);
        // A null entry yields an unbound row with no watchers.
        if (item == null) {
            return view;
        }
        View editor = view.findViewById(R.id.editor);
        if (editor != null) {
            Resources resources = view.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.underline_line_width);
            int height = resources.getDimensionPixelSize(R.dimen.underline_line_height);
            int color = UiHelper.resolveTypedColor(view.getContext(),
                    AttrResolver.resolveAttribute(view, R.attr.mt5ColorBorder));
            editor.setBackground(new BottomBorderDrawable(color, width, height));
        }
        EditText level = view.findViewById(R.id.level);
        EditText name = view.findViewById(R.id.description);
        if (level != null) {
            level.setText(FormatUtils.formatNumber(item.level, 6, true));
            // The watcher is attached after setText, so filling in the initial value is not
            // written back into the level.
            level.addTextChangedListener(new LevelTextWatcher(item));
        }
        if (name != null) {
            // Limits the description to 31 characters and also applies ModeInputFilter.
            name.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(31),
                    new ModeInputFilter((byte) 1)
            });
            name.setText(item.name);
            name.addTextChangedListener(new NameTextWatcher(item));
        }
        CheckBox check = view.findViewById(R.id.check);
        if (check != null) {
            if (selectionMode) {
                check.setVisibility(View.VISIBLE);
                // Detaching the listener first keeps the restored checked state from reaching
                // IndicatorCheckListener.
                check.setOnCheckedChangeListener(null);
                // selectedItems stores indices as long values, as the code elsewhere adds them, so
                // the int index is widened before lookup.
                check.setChecked(selectedItems.contains((long)index));
                check.setOnCheckedChangeListener(new IndicatorCheckListener(this, index, (byte) 0));
            } else {
                check.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Rebuilds every row from scratch, then adopts the first level's color, width and style as
     * defaults and shows them in lineStyleView. For example, if the first level is width 2, later
     * added levels get width 2.
     */
    public final void populateLevels(IndicatorInfo info) {
        if (levelsContainer != null && info != null) {
            levelsContainer.removeAllViews();
            for (int i = 0, count = info.levels.size(); i < count; i++) {
                View view = createLevelView(levelsContainer, i);
                if (view != null) {
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    levelsContainer.addView(view, params);
                }
            }
            // With no levels, the defaults and lineStyleView keep their previous values.
            if (!info.levels.isEmpty()) {
                IndicatorInfo.LevelInfo level = info.levels.get(0);
                defaultColor = level.color;
                defaultWidth = level.width;
                defaultStyle = level.style;
                lineStyleView.setLineColor(defaultColor);
                lineStyleView.setLineStyle(level.style);
                lineStyleView.setLineWidth(level.width);
            }
        }
    }

    @Override
    public final void prepareSelectableContent() {
        // For example, with five levels and {1, 3} selected, index 3 is removed and then index 1.
        // The old levels 0, 2 and 4 end up at 0, 1 and 2.
        if (indicatorInfo == null)
            return;

        // iterate in reverse order to avoid index shift
        // after removal
        for (int i = indicatorInfo.levels.size() - 1; i >= 0; --i)
            if (selectedItems.contains((long)i))
                indicatorInfo.levels.remove(i);

        // The stored indices no longer match the shifted list, so the selection is cleared before
        // rebuilding.
        selectedItems.clear();
        populateLevels(indicatorInfo);
    }

    @Override
    public final boolean isSelectionAllowed() {
        // True when the selection count equals the level count, meaning every level is marked.
        // With no info, it is true only for an empty selection.
        return selectedItems.size() == (indicatorInfo == null ? 0 : indicatorInfo.levels.size());
    }

    @Override
    public final void onSelectionChanged() {
        // Toggles select-all: when everything is marked the selection is cleared, otherwise every
        // index is added. For example, 3 levels with {0} selected becomes {0, 1, 2}.
        boolean allSelected = isSelectionAllowed();

        if (allSelected)
            selectedItems.clear();
        else {
            for (int i = indicatorInfo.levels.size() - 1; i >= 0; --i)
                selectedItems.add((long)i);
        }
        populateLevels(indicatorInfo);
    }

    @Override
    public final boolean setSelectionMode(boolean enabled) {
        // If the base class rejects the mode change, nothing else happens. Otherwise the selection
        // is reset and the rows are rebuilt so the checkboxes appear or hide.
        if (!super.setSelectionMode(enabled))
            return false;

        selectedItems.clear();
        populateLevels(indicatorInfo);
        return true;
    }

    /**
     * Overwrites the width, color and style of every non-null level with the current defaults.
     * Values and names stay unchanged.
     */
    public final void applyDefaultStyle(IndicatorInfo info) {
        for (int i = 0; i < info.levels.size(); ++i) {
            IndicatorInfo.LevelInfo level = info.levels.get(i);
            if (level != null) {
                level.width = defaultWidth;
                level.color = defaultColor;
                level.style = defaultStyle;
            }
        }
    }

    @Override
    public final String getScreenTag() {
        return "indicator_levels";
    }
}
