/*
 * Result of BrokerParser: a Location that may be null, and the brokers in the order of the answer.
 * BrokerLists.normalize sorts that list in place. countryCode is empty when the location object
 * lacks it.
 */
package unnamed;

import java.util.List;

import net.syronix.brokers.BrokerInfo;

/**
 * The broker info service's answer (BrokerParser): the brokers found and where the service placed
 * the caller (null when unknown).
 */
public final class BrokerList {
    public final Location location;
    public final List<BrokerInfo> brokers;

    public BrokerList(Location location, List<BrokerInfo> brokers) {
        this.location = location;
        this.brokers = brokers;
    }

    public static final class Location {
        public final String countryCode;

        public Location(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
