/*
 * Expandable-list adapter that shows object types grouped by the static
 * ObjectAddFragment.typeGroups table. Each table row is one group and each Integer type code in it
 * is one child. A group's caption is the upper-cased group name of its first type. A child row
 * shows the type's name and, when one is mapped, its tool icon. Row views are inflated only when
 * no convertView is passed in.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.ui.objects.ObjectAddFragment;

public final class ObjectTypeAdapter extends BaseExpandableListAdapter {
    public final ObjectAddFragment fragment;

    public ObjectTypeAdapter(ObjectAddFragment kt_fragment) {
        this.fragment = kt_fragment;
    }

    @Override
    public final Object getChild(int groupIndex, int childIndex) {
        try {
            // Out-of-range indices, or a null table or row, give null instead of throwing, and
            // getChildView and getGroup rely on that null.
            return ObjectAddFragment.typeGroups[groupIndex][childIndex];
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public final long getChildId(int groupIndex, int childIndex) {
        // Unlike getChild, this does not guard the indices, so they must be valid. The id is the
        // type code itself.
        return ObjectAddFragment.typeGroups[groupIndex][childIndex].intValue();
    }

    @Override
    public final View getChildView(int groupIndex, int childIndex, boolean lastChild, View convertView, ViewGroup parent) {
        ObjectAddFragment kt_owner = this.fragment;
        if (convertView == null) {
            // Only a missing row is inflated. A passed-in row is refilled below.
            convertView = ((LayoutInflater) kt_owner.t().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.record_add_object, parent, false);
        }
        Integer type = (Integer) getChild(groupIndex, childIndex);
        if (type == null) {
            return convertView;
        }
        TextView name = convertView.findViewById(R.id.name);
        if (name != null) {
            name.setText(ObjectInfo.getType(kt_owner.t(), type.intValue()));
        }
        ImageView icon = convertView.findViewById(R.id.obj_icon);
        if (icon != null) {
            int iconId = ObjectIconMapper.getToolIcon(type);
            // On -1 the image is left unchanged.
            if (iconId != -1) {
                icon.setImageResource(iconId);
            }
        }
        View description = convertView.findViewById(R.id.description);
        if (description != null) {
            description.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupIndex) {
        try {
            // A group index past the table's end reports zero children.
            return ObjectAddFragment.typeGroups[groupIndex].length;
        } catch (ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }

    @Override
    public final Object getGroup(int groupIndex) {
        Integer firstChild = (Integer) getChild(groupIndex, 0);
        return firstChild != null ? ObjectInfo.getGroup(this.fragment.t(), firstChild) : null;
    }

    @Override
    public final int getGroupCount() {
        // The count is fixed at 7 rather than read from typeGroups. Each of indices 0 to 6
        // therefore needs a row with a non-null first entry, because getGroupView calls toString
        // on getGroup's result.
        return 7;
    }

    @Override
    public final long getGroupId(int groupIndex) {
        return groupIndex;
    }

    @Override
    public final View getGroupView(int groupIndex, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.fragment.t().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.record_indicators_group, parent, false);
        }
        TextView caption = convertView.findViewById(R.id.caption);
        if (caption != null) {
            // toUpperCase without an argument uses the default locale.
            caption.setText(getGroup(groupIndex).toString().toUpperCase());
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids stay stable because child ids are the type codes and group ids are the indices.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupIndex, int childIndex) {
        return true;
    }
}
