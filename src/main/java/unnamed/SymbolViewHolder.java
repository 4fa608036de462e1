/*
 * Subclasses lay out each kind of quotes row and fill it in bind; selectionOverlay is the only
 * state kept here.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the quotes list. The selection overlay is made the first time the row is shown in edit
 * mode and kept with the row afterwards.
 */
public abstract class SymbolViewHolder extends RecyclerView.ViewHolder {
    public SelectionOverlay selectionOverlay;

    public SymbolViewHolder(View view) {
        super(view);
    }

    public abstract void bind(QuoteRow row);
}
