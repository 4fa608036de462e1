/*
 * Shows MarginRow entries as horizontal rows of three equal-width TextViews built in code, with no
 * layout file. setItems replaces the whole list and rebinds every row. Each holder creates its
 * three columns once in its constructor, and binding only sets their text from the row at that
 * position.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one margin rates table (MarginRow: title, initial, maintenance), one line each.
 */
public final class RateTierAdapter extends RecyclerView.Adapter<RateTierAdapter.RowHolder> {
    public final byte kind;
    public final ArrayList items = new ArrayList();

    public RateTierAdapter(byte kind) {
        this.kind = kind;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to rows reach it only
     * through another setItems call.
     */
    public void setItems(List rows) {
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each row fills the list width and is as tall as its tallest column.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Every element must be a MarginRow, or binding throws ClassCastException.
        MarginRow row = (MarginRow) items.get(position);
        holder.title.setText(row.title);
        holder.initial.setText(row.initial);
        holder.maintenance.setText(row.maintenance);
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView initial;
        public final TextView maintenance;

        public RowHolder(LinearLayout row) {
            super(row);
            // Columns are added left to right in the order title, initial, maintenance.
            title = addColumn(row);
            initial = addColumn(row);
            maintenance = addColumn(row);
        }

        private static TextView addColumn(LinearLayout row) {
            TextView view = new TextView(row.getContext());
            // Zero width with weight 1 splits the row into equal thirds, whatever the text
            // lengths.
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return view;
        }
    }
}
