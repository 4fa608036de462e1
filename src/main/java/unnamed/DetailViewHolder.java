/*
 * The two text views are looked up once in the constructor and reused across binds. Each bind
 * fills them from a SymbolItem and replaces the row's click listener, so a recycled row opens the
 * item it was last bound to.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import net.syronix.metatrader5.R;

/**
 * A folder row of the symbol folders list: the folder's name and its added/total symbol count. A
 * click hands the row to the adapter's data action, which opens the folder.
 */
public final class DetailViewHolder extends BindableViewHolder {
    public final DrawerAdapter adapter;
    public final TextView titleView;
    public final TextView descriptionView;

    public DetailViewHolder(DrawerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = view.findViewById(R.id.title);
        this.descriptionView = view.findViewById(R.id.description);
    }

    @Override
    public final void bind(SymbolItem item) {
        titleView.setText(item.title);
        descriptionView.setText(item.description);
        itemView.setOnClickListener(view -> {
            // The adapter's data is read at click time, not at bind time. An action set or cleared
            // after binding therefore still applies, and with none set the click does nothing.
            Function1 action = (Function1) adapter.data;
            if (action != null) {
                action.invoke(item);
            }
        });
    }
}
