/*
 * A vertical row of the close-by list that passes its tag and checked state on to its
 * close_by_record child and colours its last child as the divider. setTag and setRowChecked look
 * the record up by id on each call, so both do nothing until the row's content has been added.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.trade.CloseByRecordView;

/**
 * One row of a CloseByList: the position's record (close_by_record) with its divider as the last
 * view, filled from control_close_by_line.
 */
public final class CloseByLineView extends LinearLayout {
    public CloseByLineView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The row's position is the one its record draws. */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        CloseByRecordView record = findViewById(R.id.close_by_record);
        if (record != null) {
            record.setTag(tag);
            // The record draws from its tag, so it is redrawn once the new tag is set.
            record.invalidate();
        }
    }

    public final void setRowChecked(boolean checked) {
        CloseByRecordView record = findViewById(R.id.close_by_record);
        if (record != null) {
            record.setChecked(checked);
        }
    }

    /** The divider under a chosen row, and under the row above it, takes the selection colour. */
    public final void setDividerSelected(boolean selected) {
        android.view.View divider = getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
        // When the record itself is the last child, the row has no divider to colour.
        if (divider == null || divider.getId() == R.id.close_by_record) {
            return;
        }
        if (selected) {
            divider.setBackgroundResource(R.color.color_list_divider_selected);
        } else {
            // An unselected divider takes the theme's mt5ColorBorder colour rather than a fixed
            // colour resource.
            divider.setBackgroundColor(UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder)));
        }
    }
}
