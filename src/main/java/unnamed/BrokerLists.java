/*
 * Sorts in place, so the list must be mutable. Names equal apart from case keep their order, since
 * Collections.sort is stable.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import net.syronix.brokers.BrokerInfo;

/**
 * Brings a broker list from the broker info service into the order the app shows it in: by
 * company name, ignoring case.
 */
public final class BrokerLists {
    private BrokerLists() {
    }

    public static void normalize(List<BrokerInfo> brokers) {
        Collections.sort(brokers, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getCompany(), b.getCompany()));
    }
}
