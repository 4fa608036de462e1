/*
 * Packs the company into a Bundle under "COMPANY"; the receiving screen must read the same key.
 */
package unnamed;

import android.os.Bundle;

/**
 * Arguments of the broker info screen: the company shown.
 */
public final class BrokerInfoArgs {
    public final String company;

    public BrokerInfoArgs(String company) {
        this.company = company;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("COMPANY", company);
        return bundle;
    }
}
