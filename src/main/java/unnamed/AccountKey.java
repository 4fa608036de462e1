package unnamed;

import java.util.Objects;

import net.syronix.payments.PaymentAccount;
import net.syronix.payments.Wallet;

/**
 * Key of the payment method screen's provider cache: a wallet with one of its saved accounts, or
 * with none.
 */
public final class AccountKey {
    public final Wallet wallet;
    public final PaymentAccount account;

    public AccountKey(Wallet wallet, PaymentAccount account) {
        this.wallet = wallet;
        this.account = account;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountKey)) {
            return false;
        }
        AccountKey key = (AccountKey) other;
        return Objects.equals(wallet, key.wallet) && Objects.equals(account, key.account);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(wallet, account);
    }
}
