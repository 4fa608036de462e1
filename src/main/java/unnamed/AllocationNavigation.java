/*
 * Value object carrying the server whose allocation results are to be shown; equality and hashing
 * depend only on that server.
 */
package unnamed;

import net.syronix.metatrader5.types.ServerRecord;

public final class AllocationNavigation {

    public final ServerRecord server;

    public AllocationNavigation(ServerRecord serverRecord) {
        serverRecord.getClass();
        this.server = serverRecord;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof AllocationNavigation) && Preconditions4.areEqual(this.server, ((AllocationNavigation) obj).server));
    }

    @Override
    public final int hashCode() {
        // 1237 is Boolean.hashCode(false), matching the fixed isDemo=false that toString prints; a
        // server hash of 2 gives 62 + 1237 = 1299.
        return this.server.hashCode() * 31 + 1237;
    }

    @Override
    public final String toString() {
        return "NavigateToAllocationResults(server=" + this.server + ", isDemo=false)";
    }
}
