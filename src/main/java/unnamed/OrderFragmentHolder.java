/*
 * The weak reference lets a closed screen be collected while the request runs. contextRef is null
 * for a null context, so readers check it before calling get.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The screen a trade request was sent from, held weakly: TradeResultListener (kind 1) tells the
 * request's result there with a sound and, on failure, the error text.
 */
public final class OrderFragmentHolder {
    public final Reference<Context> contextRef;

    public OrderFragmentHolder(Context context) {
        this.contextRef = context == null ? null : new WeakReference<>(context);
    }
}
