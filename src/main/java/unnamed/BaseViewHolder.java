package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the drawer's account list: bind shows one item, unbind releases what a bind
 * started (such as an icon load) when the row is recycled.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void bind(AccountItem item);

    public abstract void unbind();
}
