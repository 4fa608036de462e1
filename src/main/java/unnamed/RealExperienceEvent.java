/*
 * Carries the server record and group chosen for the real account to whoever handles account
 * events. Both fields are set once in the constructor and never change.
 */
package unnamed;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

/**
 * Sent once the finance data are saved: the real-account experience screen opens for the server
 * and the group chosen.
 */
public final class RealExperienceEvent implements AccountEvent {
    public final ServerRecord server;
    public final ServerLabelInfo.Group group;

    public RealExperienceEvent(ServerRecord server, ServerLabelInfo.Group group) {
        this.server = server;
        this.group = group;
    }
}
