/*
 * Bundles the context, view, controller, router and edited request for one pair on the payment
 * method screen. Each selector also gets its own fresh WalletState and an optional tap callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * The payment form's part for one (wallet, account) pair of the payment method screen: the
 * screen's view, its controller and router, and the request it edits. The fragment keeps one per
 * pair, so returning to an account finds the same request again.
 */
public final class ProviderSelector {
    public final Context context;
    public final View view;
    public final PaymentController controller;
    public final FragmentHolder router;
    public final AccountState request;
    /** Told when the selector's view is tapped (ClickDispatcher2 kind 9); none by default. */
    public ChartModeCallback callback;
    // the wallet chosen for the payment
    public final WalletState walletState = new WalletState();

    public ProviderSelector(Context context, View view, PaymentController controller, FragmentHolder router, AccountState request) {
        this.context = context;
        this.view = view;
        this.controller = controller;
        this.router = router;
        this.request = request;
    }

    /**
     * The providers a payment goes through: the wallets of the request's payment type that the
     * card list put into the request; null when the request holds none.
     */
    public final ArrayList getProviders() {
        // The request's payload is untyped: anything other than an ArrayList, null included, gives
        // null, so callers must check before iterating. The list returned is the request's own, so
        // changing it changes the request.
        return this.request.request instanceof ArrayList ? (ArrayList) this.request.request : null;
    }
}
