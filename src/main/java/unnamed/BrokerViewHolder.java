/*
 * Adapter for the broker search list. Its diff callbacks decide which rows rebind, and getItemKind
 * singles out the closing row. Every row uses one layout and one holder type; bindViewHolder fills
 * it for either kind, wires two ViewActionHandler clicks and starts a logo load in scope for each
 * broker row. The owner sets multiTypeHolder and both listeners after construction.
 * multiTypeHolder must be set before the closing row is bound.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.BrokerRecord;

/**
 * The broker list of the broker search: one row per BrokerConnection, with the company and its
 * server. A tap on the row hands the connection to connectionListener, a tap on the broker's icon
 * (its logo, fetched for the row) hands the broker to brokerListener. A row is disabled while its
 * company is loading. The entry that ends the default list (ChartPreviewData) is a row of its own
 * kind: "can't find your broker", whose tap asks the broker for support as the search screen's
 * ask-broker button does (ClickDispatcher2 kind 12 on the screen that multiTypeHolder holds).
 */
public final class BrokerViewHolder extends BaseListAdapter {
    /** The scope of the view the list belongs to. */
    public final CoroutineScope scope;
    public MultiTypeHolder multiTypeHolder;
    public BrokerListener connectionListener;
    public BrokerListener brokerListener;
    /** The brokers' logos, fetched for the rows shown. */
    public final LogoLoader logos = new LogoLoader();

    public BrokerViewHolder(CoroutineScope scope) {
        super((byte) 0);
        this.scope = scope;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Mixed or closing rows compare by identity: a connection never matches a
        // ChartPreviewData, and two closing rows match only if they are the same object.
        if (!(oldItem instanceof BrokerConnection) || !(newItem instanceof BrokerConnection)) {
            return oldItem == newItem;
        }
        // Rows are matched by company, so a changed server for the same company updates the row in
        // place instead of replacing it.
        return TextUtils.equals(((BrokerConnection) oldItem).record.getCompany(), ((BrokerConnection) newItem).record.getCompany());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // newItem is cast unchecked. DiffUtil asks this only for pairs areItemsTheSame accepted,
        // which are either both connections or the same object.
        if (!(oldItem instanceof BrokerConnection)) {
            // the closing row holds nothing that could change
            return oldItem == newItem;
        }
        BrokerConnection before = (BrokerConnection) oldItem;
        BrokerConnection after = (BrokerConnection) newItem;
        // The record is compared by server name only, so a change to any other broker field does
        // not rebind the row.
        return before.saved == after.saved && before.loading == after.loading && before.online == after.online
                && TextUtils.equals(before.record.getServerName(), after.record.getServerName());
    }

    @Override
    public int getItemKind(int position) {
        // Both kinds share the layout and holder below; the difference is made in bindViewHolder.
        return getItem(position) instanceof ChartPreviewData ? 1 : 0;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.record_broker;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BrokerRowHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        BrokerRowHolder row = (BrokerRowHolder) holder;
        TextView name = row.itemView.findViewById(R.id.name), subtitle = row.itemView.findViewById(R.id.subtitle);
        if (item instanceof ChartPreviewData) {
            name.setText(R.string.cant_find_brocker);
            subtitle.setText(R.string.ask_brocker_for_support);
            row.logoView.setVisibility(View.GONE);
            row.itemView.setOnClickListener(new ClickDispatcher2(multiTypeHolder.value, (byte) 12));
            return;
        }
        BrokerConnection connection = (BrokerConnection) item;
        BrokerRecord broker = connection.record;
        name.setText(broker.getCompany());
        subtitle.setText(broker.getServerName());
        // setEnabled applies to the row view only; the logo view keeps its own click listener.
        row.itemView.setEnabled(!connection.loading);
        // Kinds 10 and 11 of ViewActionHandler pass the item on to the listeners above.
        row.itemView.setOnClickListener(new ViewActionHandler(this, connection, (byte) 10));
        row.logoView.setOnClickListener(new ViewActionHandler(this, broker, (byte) 11));
        // the broker's logo, set once fetched while the row still shows this server (BackgroundJob kind 1)
        row.serverName = broker.getServerName();
        // Cleared first, so a recycled row does not show the previous broker's logo while the new
        // one loads.
        row.logoView.setImageDrawable(null);
        // Launched in the list's scope, so loads stop when that scope is cancelled. A new load
        // starts on every bind, even for an unchanged row.
        CoroutineBuilders.launch(scope, null, null, new BackgroundJob(row, broker, logos, null, (byte) 1), 3);
    }
}
