/*
 * Packs the arguments of the personal data step into a Bundle under fixed string keys. The values
 * are fixed at construction, and each toBundle call builds a new Bundle and a new list, so it may
 * be called any number of times.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

import net.syronix.metatrader5.types.ServerRecord;

/**
 * Arguments of the personal data step of a registration: the chosen server, its broker, whether
 * the account is a demo one, and whether hedging is offered.
 */
public final class PersonalDataArgs {
    public final ServerRecord server;
    public final String brokerName;
    public final boolean demo;
    public final boolean hedge;

    public PersonalDataArgs(ServerRecord server, String brokerName, boolean demo, boolean hedge) {
        this.server = server;
        this.brokerName = brokerName;
        this.demo = demo;
        this.hedge = hedge;
    }

    /**
     * The server also goes in as the one entry of SERVERS, the list the personal data screen picks
     * its server from.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<ServerRecord> servers = new ArrayList<>();
        // A null server leaves SERVERS empty rather than holding a null entry, while SERVER itself
        // is still put as null.
        if (server != null) {
            servers.add(server);
        }
        // These keys must match the ones the receiving screen reads; renaming one here leaves that
        // value missing there.
        bundle.putParcelable("SERVER", server);
        bundle.putParcelableArrayList("SERVERS", servers);
        bundle.putString("BROKER_NAME", brokerName);
        bundle.putBoolean("DEMO", demo);
        bundle.putBoolean("HEDGE", hedge);
        return bundle;
    }
}
