/*
 * Gives the drawer adapter one bind call and one release call for every row kind, so it can drive
 * header rows and menu rows alike.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder of the navigation drawer's list (DrawerAdapter mode 0): bind shows one entry,
 * recycle releases what a bind started when the row is recycled.
 */
public abstract class DrawerViewHolder extends RecyclerView.ViewHolder {
    public DrawerViewHolder(View view) {
        super(view);
    }

    public abstract void bind(DrawerEntry entry);

    public abstract void recycle();
}
