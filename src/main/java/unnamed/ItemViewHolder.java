/*
 * Caches the title and image views, found by id in an item layout, so that a RecyclerView adapter
 * can bind them without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

/**
 * Simple Item ViewHolder
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView image;

    public ItemViewHolder(View v) {
        super(v);
        title = (TextView) v.findViewById(R.id.title);
        image = (ImageView) v.findViewById(R.id.image);
    }
}
