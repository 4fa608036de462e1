/*
 * Packs the broker name under the key BROKER_NAME, which the reader of the bundle must use as
 * well.
 */
package unnamed;

import android.os.Bundle;

/**
 * Arguments of the account type screen: the broker whose accounts are opened or logged in to.
 */
public final class AccountTypeArgs {
    public final String brokerName;

    public AccountTypeArgs(String brokerName) {
        this.brokerName = brokerName;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("BROKER_NAME", brokerName);
        return bundle;
    }
}
