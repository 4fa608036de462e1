/*
 * Navigation event carrying a server record; equality and hashing depend only on that record, and
 * the text form always shows isDemo=false.
 */
package unnamed;

import net.syronix.metatrader5.types.ServerRecord;

public final class NavigateToAllocationResults implements NavigationEvent {
    public final ServerRecord server;

    public NavigateToAllocationResults(ServerRecord serverRecord) {
        // getClass() throws NullPointerException for a null record, so a null is rejected at
        // construction.
        serverRecord.getClass();
        this.server = serverRecord;
    }

    public final String toString() {
        return "NavigateToAllocationResults(server=" + this.server + ", isDemo=false)";
    }

    public final int hashCode() {
        // 1237 equals Boolean.hashCode(false), so the result matches combining the server hash
        // with a constant false flag.
        return 1237 + this.server.hashCode() * 31;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof NavigateToAllocationResults) {
            NavigateToAllocationResults that = (NavigateToAllocationResults) other;
            return Preconditions4.areEqual(this.server, that.server);
        } else {
            return false;
        }
    }
}
