/*
 * Renders positions from a ListAdapter as a vertical stack of CloseByLineView rows and tracks one
 * selected position id for the close-by screen. updateView reconciles rows with the adapter,
 * reusing existing rows and appending missing ones. It clears the selection when the selected id
 * is no longer among the items and a listener is set. Clicks and setSelectedPositionId store the
 * id, repaint the highlight through updateRecordsTopDivider and pass the id to the listener's
 * updateCloseButton. A ListDataObserver is registered on whichever adapter is current.
 */
package net.syronix.metatrader5.ui.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradePosition;

import unnamed.AttrResolver;
import unnamed.ListDataObserver;
import unnamed.CloseByLineView;
import unnamed.OnOrderSelectedListener;
import unnamed.UiHelper;

/**
 * Custom order list for OrderCloseByFragment(s)
 */
public class CloseByList extends LinearLayout implements View.OnClickListener {
    /**
     * Zero, the same value as ListView.CHOICE_MODE_NONE.
     */
    public static final int CHOICE_NONE;

    static {
        CHOICE_NONE = 0;
    }

    /**
     * Only CHOICE_MODE_SINGLE makes records checkable and lets updateRecordsTopDivider show the
     * selection highlight.
     */
    public int choiceMode = ListView.CHOICE_MODE_NONE;
    /**
     * Optional divider above the first row; it takes the selected colour only when row 0 is the
     * selection.
     */
    public View topDivider = null;

    public OnOrderSelectedListener orderSelectedListener = null;

    public ListAdapter adapter;

    /**
     * Zero means no selection: updateView resets to zero when the id is not among the items, and
     * the close button is disabled for zero.
     */
    public long selectedPositionId;
    /**
     * Registered on each adapter passed to setAdapter and unregistered from the one it replaces.
     */
    public final ListDataObserver dataObserver = new ListDataObserver(this, (byte) 0);

    public CloseByList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No adapter exists yet at construction, so this only clears any child views.
        updateView();
    }

    public CloseByList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateView();
    }

    /**
     * Invalidates views including child
     * @param v root view
     */
    public static void invalidateTree(View v) {
        // Recursion is depth first, so a child's descendants are invalidated before the child
        // itself; a plain view has nothing to walk.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                invalidateTree(child);
                if (child != null) {
                    child.invalidate();
                }
            }
        }
    }

    /**
     * Updates the top divider and the selection state of the records
     */
    public final void updateRecordsTopDivider() {
        // The divider is first reset to the border colour and only recoloured below when row 0 is
        // the selection.
        if (topDivider != null) {
            topDivider.setBackgroundColor(
                    UiHelper.resolveTypedColor(
                            getContext(),
                            AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder)
                    )
            );
        }

        for (int i = 0; i < getChildCount(); i++) {
            // Every child is expected to be a CloseByLineView tagged with its TradePosition by
            // updateView.
            CloseByLineView row = (CloseByLineView) getChildAt(i);
            TradePosition position = (TradePosition) row.getTag();
            // Highlighting needs both a matching id and single choice mode; e.g. with the
            // selection at index 2, row 2 and row 1's divider are both marked selected.
            if (selectedPositionId == position.id && choiceMode == ListView.CHOICE_MODE_SINGLE) {
                row.setRowChecked(true);
                row.setDividerSelected(true);
                if (i > 0) {
                    ((CloseByLineView) getChildAt(i - 1)).setDividerSelected(true);
                }
                // Row 0 has no row above it, so the separate top divider takes the selected colour
                // instead.
                if (i == 0 && topDivider != null) {
                    topDivider.setBackgroundResource(R.color.color_list_divider_selected);
                }
            } else {
                row.setRowChecked(false);
                row.setDividerSelected(false);
            }
        }
    }

    /**
     * Updates views interanals and visual state and makes data consistent
     */
    public final void updateView() {
        // With no adapter, all rows are dropped without requesting a new layout pass.
        if (adapter == null) {
            removeAllViewsInLayout();
        } else {
            // remove extra rows
            for (int i = getChildCount(); i > adapter.getCount(); i--) {
                removeViewAt(0);
            }

            boolean selectionVisible = false;
            for (int i = 0; i < adapter.getCount(); i++) {
                TradePosition position = (TradePosition) adapter.getItem(i);

                // get or create view (from left to right)
                CloseByLineView row;
                // Rows are visited in order, so when i equals the child count the row is missing
                // and gets appended, keeping children and items aligned index for index.
                if (i == getChildCount()) {
                    row = new CloseByLineView(getContext());
                    inflate(getContext(), R.layout.control_close_by_line, row);

                    row.setClickable(true);
                    row.setOnClickListener(this);

                    // add to the end
                    addView(row);
                } else {
                    row = (CloseByLineView) getChildAt(i);
                }

                // The tag is how onClick and updateRecordsTopDivider find the position behind a
                // row.
                row.setTag(position);

                // Ensure record selection mode
                CloseByRecordView record = (CloseByRecordView) row.findViewById(R.id.close_by_record);
                if (record != null) {
                    record.setCheckable(choiceMode == ListView.CHOICE_MODE_SINGLE);
                }

                // Here the check follows the id alone; updateRecordsTopDivider also requires
                // single choice mode.
                if (position.id == selectedPositionId) {
                    row.setRowChecked(true);
                    selectionVisible = true;
                } else {
                    row.setRowChecked(false);
                }
            }

            // If the selected id is no longer among the items, the selection drops to 0 and the
            // close button is updated; with no listener the old id is kept.
            if (!selectionVisible && orderSelectedListener != null) {
                selectedPositionId = 0;

                OrderCloseByFragment orderCloseByFragment = (OrderCloseByFragment) orderSelectedListener;
                orderCloseByFragment.updateCloseButton(selectedPositionId);
            }
        }
    }

    public long getSelectedPositionId() {
        return selectedPositionId;
    }

    @Override
    public final void invalidate() {
        // Invalidating the whole subtree makes rows and their record views redraw, not just this
        // layout.
        invalidateTree(this);
        super.invalidate();
    }

    @Override
    public final void onClick(View view) {
        // Rows carry a TradePosition tag from updateView; an untagged view is ignored.
        TradePosition position = (TradePosition) view.getTag();
        if (position == null) {
            return;
        }

        selectedPositionId = position.id;
        // The highlight is redrawn even without a listener; only the button update needs one.
        updateRecordsTopDivider();

        if (orderSelectedListener == null) {
            return;
        }

        OrderCloseByFragment orderCloseByFragment = (OrderCloseByFragment) orderSelectedListener;
        orderCloseByFragment.updateCloseButton(selectedPositionId);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first, so its changes no longer reach this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;
        // The new adapter must not be null, since it is registered right away.
        this.adapter.registerDataSetObserver(dataObserver);

        updateView();
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;

        // Existing rows get the new checkable state at once; rows created later get it in
        // updateView.
        for (int i = 0; i < getChildCount(); i++) {
            CloseByRecordView record = (CloseByRecordView) ((CloseByLineView) getChildAt(i)).findViewById(R.id.close_by_record);

            if (record != null) {
                record.setCheckable(mode == ListView.CHOICE_MODE_SINGLE);
            }
        }
        updateRecordsTopDivider();
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        orderSelectedListener = listener;
    }

    public void setSelectedPositionId(long selectedPositionId) {
        // Any id is accepted here, even one not among the items; it is only checked against the
        // data when updateView next runs.
        this.selectedPositionId = selectedPositionId;
        updateRecordsTopDivider();

        if (orderSelectedListener == null) {
            return;
        }

        OrderCloseByFragment orderCloseByFragment = (OrderCloseByFragment) orderSelectedListener;
        orderCloseByFragment.updateCloseButton(selectedPositionId);
    }

    public void setTopDivider(View divider) {
        topDivider = divider;
    }
}
