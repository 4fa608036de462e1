package unnamed;

import android.view.View;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class ContentViewHolder extends androidx.recyclerview.widget.o {
    public final ListAdapterBase adapter;
    public final TextView content;

    public ContentViewHolder(ListAdapterBase listAdapterBase, View itemView) {
        this.adapter = listAdapterBase;
        super(itemView);
        // content is null when the item layout has no view with this id; a view of another type
        // throws ClassCastException.
        this.content = (TextView) itemView.findViewById(R.id.content);
    }
}
