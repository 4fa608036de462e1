/*
 * Screen event asking to show one broker's information, compared and hashed by that BrokerInfo
 * alone.
 */
package unnamed;

import net.syronix.brokers.BrokerInfo;

public final class ShowBrokerInfo implements BrokerScreenEvent {

    public final BrokerInfo brokerInfo;

    public ShowBrokerInfo(BrokerInfo brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z;
        // The same reference is equal at once; otherwise only a ShowBrokerInfo with an equal
        // brokerInfo is equal, and brokerInfo must not be null since both equals and hashCode call
        // it.
        if (this != other) {
            if (other instanceof ShowBrokerInfo) {
                ShowBrokerInfo showBrokerInfo = (ShowBrokerInfo) other;
                if (this.brokerInfo.equals(showBrokerInfo.brokerInfo)) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            if (z) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.brokerInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowBrokerInfo(brokerInfo=" + this.brokerInfo + ")";
    }
}
