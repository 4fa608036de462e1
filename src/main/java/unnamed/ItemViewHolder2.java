/*
 * Row holder for a list adapter; it looks up its name text, icon and checkbox views once at
 * construction so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ListAdapterBase adapter;

    public final TextView textView;
    public final ImageView imageView;
    public final CheckBox checkBox;

    /**
     * findViewById returns null for an id the layout lacks, and that null is stored as is.
     */
    public ItemViewHolder2(ListAdapterBase indicatorsAdapter, View view) {
        super(view);
        this.adapter = indicatorsAdapter;
        this.textView = (TextView) view.findViewById(R.id.name);
        this.imageView = (ImageView) view.findViewById(R.id.icon);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
    }
}
