/*
 * RecyclerView holder that looks up the trade result row's views once, when it is built, so
 * binding never searches the view tree again. It also keeps the adapter that created it.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

public final class TradeResultViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final View resultLine;
    public final TextView symbolView;
    public final TextView actionView;
    public final TextView priceView;
    public final TextView resultView;
    public final ProgressBar loaderView;

    public TradeResultViewHolder(MultiTypeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // A layout without one of these ids leaves that field null. A view of the wrong type under
        // an id throws ClassCastException at the cast.
        this.resultLine = view.findViewById(R.id.result_line);
        this.symbolView = (TextView) view.findViewById(R.id.symbol);
        this.actionView = (TextView) view.findViewById(R.id.action);
        this.priceView = (TextView) view.findViewById(R.id.price);
        this.resultView = (TextView) view.findViewById(R.id.result);
        this.loaderView = (ProgressBar) view.findViewById(R.id.loader);
    }
}
