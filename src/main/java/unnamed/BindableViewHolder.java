/*
 * RecyclerView holder base; each subclass fills its view from a SymbolItem in bind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    public BindableViewHolder(View view) {
        super(view);
    }

    public abstract void bind(SymbolItem item);
}
