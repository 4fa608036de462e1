/*
 * Forwards results to a TradeFragment's handleResult. onChanged passes a Boolean with no object,
 * and notifyResult passes both of its arguments through unchanged; every type value leads to the
 * same call.
 */
package unnamed;

import net.syronix.metatrader5.ui.trade.TradeFragment;

public final class TradeFragmentCallback {
    public final byte type;
    public final TradeFragment fragment;

    public TradeFragmentCallback(TradeFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    public final void onChanged(Object obj) {
        // obj must be a non-null Boolean, or the cast or unboxing throws.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        fragment.handleResult(null, booleanValue);
    }

    public final void notifyResult(Object obj, boolean deleted) {
        byte b = type;
        TradeFragment fragment = this.fragment;
        switch (b) {
            case 0:
                fragment.handleResult(obj, deleted);
                return;
            default:
                fragment.handleResult(obj, deleted);
                return;
        }
    }
}
