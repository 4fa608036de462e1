/*
 * Builds its Bundle through BrokerInfoArgs, so the key is the one that class writes. Each call
 * returns a new Bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * Navigation to the broker info screen of one company.
 */
public final class BrokerInfoDirections implements ScreenDirections {
    public final String company;

    public BrokerInfoDirections(String company) {
        this.company = company;
    }

    @Override
    public final Bundle toBundle() {
        return new BrokerInfoArgs(company).toBundle();
    }
}
