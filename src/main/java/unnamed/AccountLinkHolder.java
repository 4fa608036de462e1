/*
 * A list adapter that inflates layoutRes for every row. When the row's root view is a TextView,
 * the adapter writes the link's title into it. Each row gets a ViewActionHandler of kind 1, built
 * from this adapter and the row's link, as its click listener. setItems replaces the whole list
 * and redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.types.AccountLink;

/**
 * The account's links as rows of one layout. A tapped row hands its link to the listener.
 */
public final class AccountLinkHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutRes;
    /**
     * The adapter owns this list: setItems copies the given links into it, so later changes to the
     * caller's list don't show until setItems is called again.
     */
    public final List<AccountLink> items = new ArrayList<>();
    public AccountLinkListener listener;
    /** The screen that opens a picked link, when the list is shown on the accounts screen; may be null. */
    public LinkOpener callback;

    /** Holds the screen whose context opens the links. */
    public static final class LinkOpener {
        public final androidx.fragment.app.Fragment fragment;

        public LinkOpener(androidx.fragment.app.Fragment fragment) {
            this.fragment = fragment;
        }
    }

    public AccountLinkHolder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** Shows the account's links in place of those shown before. */
    public void setItems(List<AccountLink> links) {
        items.clear();
        items.addAll(links);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // An anonymous holder is enough because rows keep no views of their own; binding works on
        // itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountLink link = items.get(position);
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(link.title);
        }
        holder.itemView.setOnClickListener(new ViewActionHandler(this, link, (byte) 1));
    }
}
