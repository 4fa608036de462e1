/*
 * Reacts only when scrolling stops. It takes the first fully visible position from a
 * LinearLayoutManager, reads that entry from the fragment's cardsAdapter, and calls prepareItem
 * when the entry is an AccountState other than the view model's current item.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;

/**
 * The horizontal list of payment cards: when a scroll comes to rest, the first fully shown card
 * becomes the current request, as a tap on it would.
 */
public final class CardsScrollListener extends RecyclerView.OnScrollListener {
    public final PaymentMethodFragment fragment;

    public CardsScrollListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        PaymentMethodAdapter adapter = fragment.cardsAdapter;
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        // NO_POSITION comes back when no card is fully visible; the count check keeps getItem from
        // reading past the end of the adapter.
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return;
        }
        Object item = adapter.getItem(position);
        AccountState current = fragment.getViewModel().currentItem;
        // A matching wallet and account means the card is already current, so prepareItem is not
        // repeated; items of other types are ignored.
        if (item instanceof AccountState && (current == null
                || current.wallet != ((AccountState) item).wallet || current.account != ((AccountState) item).account)) {
            fragment.prepareItem((AccountState) item);
        }
    }
}
