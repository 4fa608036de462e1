/*
 * Wraps a Bundle that may be null and reads "BROKER_NAME" on every call; the key must match what
 * AccountTypeArgs writes.
 */
package unnamed;

import android.os.Bundle;

/**
 * Reads the broker name from a screen's arguments, as {@link AccountTypeArgs} puts it.
 */
public final class BrokerNameProvider {
    public final Bundle arguments;

    public BrokerNameProvider(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Null when there are no arguments or no broker name in them.
     */
    public final String getBrokerName() {
        return arguments != null ? arguments.getString("BROKER_NAME") : null;
    }
}
