/*
 * View holder for one list row that keeps its adapter and looks up the row's content TextView
 * once, at construction, so binding needs no repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public final ListAdapterBase adapter;
    public final TextView content;

    public ContentViewHolder(ListAdapterBase listAdapterBase, View itemView) {
        super(itemView);
        this.adapter = listAdapterBase;
        this.content = (TextView) itemView.findViewById(R.id.content);
    }
}
