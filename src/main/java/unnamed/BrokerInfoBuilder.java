/*
 * A mutable record that BrokerParser fills field by field. getName returns company, which holds
 * the server name. labels starts empty and is never null, and orderIds and attributes are kept
 * unsplit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One trade server of a broker as the broker info service describes it: its name (company), type,
 * mask, whether it is disabled, its labels, the "|"-separated ids of its order types and its
 * attributes as "key,value|key,value".
 */
public final class BrokerInfoBuilder {
    public String company;
    public int type;
    public int mask;
    public boolean disabled;
    public List<String> labels = new ArrayList<>();
    public String orderIds;
    public String attributes;

    public String getName() {
        return company;
    }
}
