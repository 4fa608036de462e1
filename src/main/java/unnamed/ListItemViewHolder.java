/*
 * Base RecyclerView holder whose bind and recycle hooks do nothing until a subclass overrides
 * them.
 */
package unnamed;

import android.view.View;

public abstract class ListItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ListItemViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(ConnectionState4 item) {

    }

    public void onRecycled() {

    }
}
