/*
 * A mutable holder, so code that shares it by reference can set the chosen wallet later.
 */
package unnamed;

import net.syronix.payments.Wallet;

/**
 * The wallet a payment goes through, once chosen; null before.
 */
public final class WalletState {
    public Wallet wallet;
}
