/*
 * List adapter that shows the levels of the fragment's current ObjectInfo as editable rows.
 * Counting and lookup read the fragment's objectInfo on every call, giving zero rows or a null
 * item when it or its level list is missing. Each row shows a level value and a description capped
 * at 31 characters. In the fragment's selection mode it also shows a check box tied to the
 * fragment's selected positions. Text edits go to watchers built around the row's Level object.
 */
package unnamed;

import android.content.res.Resources;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.ui.objects.ObjectLevelsFragment;

public final class ObjectLevelsAdapter extends BaseAdapter {
    public final ObjectLevelsFragment fragment;

    public ObjectLevelsAdapter(ObjectLevelsFragment kt_fragment) {
        this.fragment = kt_fragment;
    }

    @Override
    public final int getCount() {
        ObjectInfo objInfo = this.fragment.objectInfo;
        if (objInfo != null) {
            List<ObjectInfo.Level> items = objInfo.levels;
            if (items != null) {
                return items.size();
            }
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        ObjectLevelsFragment kt_owner = this.fragment;
        ObjectInfo objectInfo = kt_owner.objectInfo;
        if (objectInfo != null) {
            List<ObjectInfo.Level> items = objectInfo.levels;
            // Only the upper bound of position is checked, and any position past the end yields
            // null.
            if (items != null && items.size() > position) {
                return kt_owner.objectInfo.levels.get(position);
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain list positions, so a row's id changes when the rows before it change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        EditText descriptionEdit;
        EditText levelEdit;
        ObjectLevelsFragment kt_owner = this.fragment;
        // A new row is inflated on every call and convertView is never reused. The watchers and
        // listeners added below therefore land on a fresh view each time instead of piling up on a
        // recycled one.
        view = ((LayoutInflater) kt_owner.requireContext().getSystemService(
                android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.record_object_level_edit, parent, false);
        ObjectInfo.Level level = (ObjectInfo.Level) getItem(position);
        // A position with no level returns the inflated row unfilled.
        if (level == null) {
            return view;
        }
        View editor = view.findViewById(R.id.editor);
        if (editor != null) {
            // Underline drawn as the editor background
            Resources res = view.getResources();
            int lineWidth = res.getDimensionPixelSize(R.dimen.underline_line_width);
            int lineHeight = res.getDimensionPixelSize(R.dimen.underline_line_height);
            int color = UiHelper.resolveTypedColor(view.getContext(), AttrResolver.resolveAttribute(view, R.attr.mt5ColorBorder));
            editor.setBackground(new BottomBorderDrawable(color, lineWidth, lineHeight));
        }
        levelEdit = (EditText) view.findViewById(R.id.level);
        descriptionEdit = (EditText) view.findViewById(R.id.description);
        if (levelEdit != null) {
            levelEdit.setText(FormatUtils.formatNumber(level.level, 6, true));
            levelEdit.addTextChangedListener(new LevelValueWatcher(level));
        }
        if (descriptionEdit != null) {
            // setFilters replaces any filters the field already has, so only the 31-character cap
            // and the ModeInputFilter apply.
            InputFilter[] filters = new InputFilter[2];
            filters[0] = new InputFilter.LengthFilter(31);
            filters[1] = new ModeInputFilter((byte) 2);
            descriptionEdit.setFilters(filters);
            descriptionEdit.setText(level.name);
            descriptionEdit.addTextChangedListener(new LevelNameWatcher(level));
        }
        CheckBox check = (CheckBox) view.findViewById(R.id.check);
        // The body runs exactly once, and break only leaves it early.
        do {
            if (check != null) {
                if (kt_owner.selectionMode) {
                    check.setVisibility(View.VISIBLE);
                    // The old listener is removed before setChecked, so restoring the saved state
                    // does not fire it as if the user had tapped the box.
                    check.setOnCheckedChangeListener(null);
                    // The position is widened to long, so contains looks for a boxed Long rather
                    // than an Integer.
                    check.setChecked(kt_owner.selectedItems.contains((long) position));
                    check.setOnCheckedChangeListener(new IndicatorCheckListener(this, position, (byte) 1));
                    break;
                } else {
                    check.setVisibility(View.GONE);
                }
            }
        } while (false);
        return view;
    }
}
