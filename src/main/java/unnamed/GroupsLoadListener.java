/*
 * Handles an event that carries server group labels for one server in AccountRegistration. The
 * second event argument is the server index, and that server's hash finds or creates a
 * ServerGroupCache entry in cachedGroups. filterGroups then rebuilds the entry's demo and real
 * group lists. A countdown of pending servers publishes event 48 when it reaches zero, and event
 * 1028 is published after every call.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

public final class GroupsLoadListener implements EventListener {
    public final AccountRegistration owner;

    public GroupsLoadListener(AccountRegistration accountRegistration) {
        this.owner = accountRegistration;
    }

    @Override
    public final void onEvent(Object obj, int i, int i2) {
        if (obj instanceof ServerLabelInfo.Group[]) {
            AccountRegistration accountRegistration = this.owner;
            byte[] bArr = null;
            ServerRecord[] serverRecordArr = accountRegistration.servers;
            // An out-of-range index or a missing server leaves bArr null, so nothing is cached and
            // serverCount is not decremented.
            if (serverRecordArr != null && i >= 0 && i < serverRecordArr.length && serverRecordArr[i] != null) {
                bArr = serverRecordArr[i].hash;
            }
            ServerLabelInfo.Group[] groupArr = (ServerLabelInfo.Group[]) obj;
            if (bArr != null) {
                Vector vector = accountRegistration.cachedGroups;
                Iterator it = vector.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ServerGroupCache serverGroupCache = (ServerGroupCache) it.next();
                        if (Arrays.equals(serverGroupCache.hash, bArr)) {
                            serverGroupCache.demoGroups = AccountRegistration.filterGroups(groupArr, true);
                            serverGroupCache.realGroups = AccountRegistration.filterGroups(groupArr, false);
                            break;
                        }
                    } else {
                        // No entry matched the hash, so a new one is appended to the shared
                        // vector.
                        ServerGroupCache serverGroupCache2 = new ServerGroupCache();
                        serverGroupCache2.demoGroups = null;
                        serverGroupCache2.realGroups = null;
                        // The stored key is exactly 16 bytes: longer hashes are cut and shorter
                        // ones are padded with zero bytes, which affects later Arrays.equals
                        // matches.
                        serverGroupCache2.hash = Arrays.copyOf(bArr, 16);
                        vector.add(serverGroupCache2);
                        serverGroupCache2.demoGroups = AccountRegistration.filterGroups(groupArr, true);
                        serverGroupCache2.realGroups = AccountRegistration.filterGroups(groupArr, false);
                        break;
                    }
                }
                // Each handled server lowers the count, and only the call that brings it to zero
                // publishes event 48.
                accountRegistration.serverCount--;
                if (accountRegistration.serverCount == 0) {
                    Publisher.publish(48, 0, 0);
                }
            }
        }
        Publisher.publish(1028);
    }
}
