/*
 * A RecyclerView adapter over locales. setItems replaces the list and the selection key and
 * redraws everything. onCreateViewHolder builds each row as a plain TextView in code, and
 * onBindViewHolder fills in the name, the check mark and the click handler. The listener is read
 * at tap time, so it may be set or swapped after binding.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.syronix.metatrader5.R;

/**
 * The rows of the language list: each language by its own name, the selected one marked with a
 * check. A tap hands the language to the listener.
 */
public final class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.Row> {
    public final ArrayList<Locale> items = new ArrayList<>();
    /** The selected language as Locale.toString() gives it, or null. */
    public String selected;
    public ItemSelectionListener listener;

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;

        public Row(TextView title) {
            super(title);
            this.title = title;
        }
    }

    public final void setItems(List<Locale> languages, String selected) {
        // The list is cleared and refilled rather than replaced, so the final field keeps one
        // list; a null list leaves it empty.
        this.items.clear();
        if (languages != null) {
            this.items.addAll(languages);
        }
        this.selected = selected;
        // The whole list is redrawn, since neither the items nor the selection are compared.
        notifyDataSetChanged();
    }

    @Override
    public final Row onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView title = new TextView(context);
        // Sizes are in dp, 48 for the row height and 16 for the padding, turned into pixels by
        // density; at density 2.0 a row is 96 px high.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (16 * density);
        title.setPaddingRelative(padding, 0, padding, 0);
        TypedValue background = new TypedValue();
        // The theme's selectable background gives the tap feedback; passing true makes references
        // resolve down to a resource id.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        title.setBackgroundResource(background.resourceId);
        return new Row(title);
    }

    @Override
    public final void onBindViewHolder(Row row, int position) {
        Locale language = this.items.get(position);
        row.title.setText(LocaleUtils.getDisplayName(language, null));
        // Matching is by Locale.toString, so a selection of en_US checks only the en_US row, not
        // the en row.
        boolean checked = language.toString().equals(this.selected);
        row.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, checked ? R.drawable.ic_check_circle : 0, 0);
        row.itemView.setOnClickListener(view -> {
            ItemSelectionListener listener = this.listener;
            if (listener != null) {
                listener.onItemSelected(language);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
