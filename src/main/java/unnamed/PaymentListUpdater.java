/*
 * Collects flow values into a payment list fragment and chooses what to do by kind. Kind 0 takes a
 * list of payments and updates the flipper, the adapter and the scroll position. Any other kind
 * takes a text for the account balance. Each emit works synchronously on the fragment's views and
 * returns Unit, and it throws through Preconditions4.throwUninitialized when a needed view or
 * adapter is not yet set.
 */
package unnamed;

import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.metatrader5.ui.payments.ui.PaymentListFragment;

public final class PaymentListUpdater implements FlowCollector {
    public final byte kind;
    public final PaymentListFragment fragment;

    public PaymentListUpdater(PaymentListFragment paymentListFragment, byte b) {
        this.kind = b;
        this.fragment = paymentListFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                ViewAnimator viewAnimator = this.fragment.historyFlipper;
                if (viewAnimator == null) {
                    // throwUninitialized throws, so the fragment's views and adapter must be bound
                    // before anything is emitted.
                    Preconditions4.throwUninitialized("viewFlipperPayments");
                    throw null;
                }
                // Child 1 is shown for an empty list and child 0 otherwise, so the flipper is
                // updated on every emission.
                viewAnimator.setDisplayedChild(((Collection) list).isEmpty() ? 1 : 0);
                PaymentListFragment paymentListFragment = this.fragment;
                BaseListAdapter baseListAdapter = paymentListFragment.paymentsAdapter;
                if (baseListAdapter == null) {
                    Preconditions4.throwUninitialized("adapterPayments");
                    throw null;
                }
                baseListAdapter.setItems(list);
                PaymentListFragment paymentListFragment2 = this.fragment;
                BaseListAdapter baseListAdapter2 = paymentListFragment2.paymentsAdapter;
                if (baseListAdapter2 == null) {
                    Preconditions4.throwUninitialized("adapterPayments");
                    throw null;
                }
                // This check reads the adapter's own items after setItems, so it sees what the
                // adapter stored rather than the incoming list.
                if (!((ArrayList) baseListAdapter2.items).isEmpty()) {
                    RecyclerView recyclerView = paymentListFragment2.recyclerPayments;
                    if (recyclerView == null) {
                        Preconditions4.throwUninitialized("recyclerPayments");
                        throw null;
                    } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView recyclerView2 = paymentListFragment2.recyclerPayments;
                        if (recyclerView2 != null) {
                            recyclerView2.scrollToPosition(0);
                        } else {
                            Preconditions4.throwUninitialized("recyclerPayments");
                            throw null;
                        }
                    }
                }
                return unit;
            default:
                // Every kind other than 0 is treated as the balance text and written unchanged.
                String text = (String) obj;
                TextView textView = this.fragment.accountBalance;
                if (textView != null) {
                    textView.setText(text);
                    return unit;
                }
                Preconditions4.throwUninitialized("tvAccountBalance");
                throw null;
        }
    }
}
