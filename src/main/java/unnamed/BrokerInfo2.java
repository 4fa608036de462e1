package unnamed;

import java.util.List;

/**
 * Immutable holder for a broker name, its server list and a demo flag, with equality, hashing and
 * text built from all three fields.
 */
public final class BrokerInfo2 extends DataBase {
    public final String brokerName;
    public final boolean isDemo;
    public final List servers;

    public BrokerInfo2(String brokerName, List servers, boolean isDemo) {
        // getClass() throws NullPointerException for a null servers list, so servers is never null
        // afterwards; brokerName is not checked, and a null name throws in equals and hashCode.
        servers.getClass();
        this.brokerName = brokerName;
        this.servers = servers;
        this.isDemo = isDemo;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BrokerInfo2) {
                BrokerInfo2 other = (BrokerInfo2) obj;
                if (this.brokerName.equals(other.brokerName) && Preconditions4.areEqual(this.servers, other.servers) && this.isDemo == other.isDemo) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // brokerName's hash times 31 seeds HashHelpers.hashObject over servers, and isDemo's hash
        // is added on top, so it uses the same fields that equals compares.
        return Boolean.hashCode(this.isDemo) + HashHelpers.hashObject(this.servers, this.brokerName.hashCode() * 31, 31);
    }

    public final String toString() {
        String name = this.brokerName;
        List list = this.servers;
        // The text is labeled PersonalData rather than with the class name.
        return "PersonalData(brokerName=" + name + ", servers=" + list + ", isDemo=" + this.isDemo + ")";
    }
}
