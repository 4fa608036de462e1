/*
 * Minimal RecyclerView holder with no fields beyond the wrapped view, so callers work on itemView
 * directly.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One swatch of the colour picker's saved palette: a plain view whose background is the colour.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public ColorViewHolder(View view) {
        super(view);
    }
}
