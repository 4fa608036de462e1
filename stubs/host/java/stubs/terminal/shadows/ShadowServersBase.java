/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.ServersBase (the terminal
 * core's servers base), for the Robolectric host. See Servers and stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.BrokerRecord;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.ServerEntry;

@Implements(ServersBase.class)
public class ShadowServersBase {
    /** 0: the base opened from the data files (the app asks for an update only on 1) */
    @Implementation
    protected static int initialize(String path, List<String> preferentialLabels) {
        Servers.setPreferential(preferentialLabels);
        return Core.server().servers.isEmpty() ? -1 : 0;
    }

    @Implementation
    protected static void shutdown() {
        Servers.phrase = "";
        Servers.brokerPattern = "";
    }

    /**
     * As ServersBase.addServerFromInfo's callers hand them in: "server" is the broker's company,
     * "path" its website and "company" the trade server's name (BrokerInfoBuilder.getName).
     */
    @Implementation
    protected static boolean addServer(Context context, String server, String path, String key, String company,
                                       int type, int mask, boolean disabled, String[] labels, int[] orderIds,
                                       String[] keys, String[] values) {
        if (company == null || company.isEmpty() || disabled)
            return false;
        String site = site(keys, values);
        Core.server().addServer(company, server, site.isEmpty() && path != null ? path : site);
        return true;
    }

    @Implementation
    protected static boolean updateServer(Context context, String server, String path, String key, String company,
                                          int type, int mask, boolean disabled, String[] labels, int[] orderIds,
                                          String[] keys, String[] values) {
        return addServer(context, server, path, key, company, type, mask, disabled, labels, orderIds, keys, values);
    }

    private static String site(String[] keys, String[] values) {
        if (keys != null && values != null)
            for (int i = 0; i < keys.length && i < values.length; i++)
                if ("website".equalsIgnoreCase(keys[i]) || "site".equalsIgnoreCase(keys[i]))
                    return values[i];
        return "";
    }

    @Implementation
    protected static void filterBrokers(String pattern, String service) {
        Servers.brokerPattern = pattern == null ? "" : pattern.trim();
    }

    @Implementation
    protected static boolean filter(String pattern, List<ServerRecord> list, boolean mine) {
        Servers.phrase = pattern == null ? "" : pattern.trim();
        List<ServerEntry> found = Servers.filtered(Servers.phrase, mine);
        Servers.fill(found, list);
        return !found.isEmpty();
    }

    @Implementation
    protected static boolean brokerServers(String brokerName, List<ServerRecord> destination) {
        List<ServerEntry> found = Servers.brokerServers(brokerName);
        Servers.fill(found, destination);
        return !found.isEmpty();
    }

    /** demo servers first, then by name */
    @Implementation
    protected static boolean brokerServersSorted(String brokerName, List<ServerRecord> destination) {
        List<ServerEntry> found = new ArrayList<>(Servers.brokerServers(brokerName));
        Collections.sort(found, Comparator.comparing((ServerEntry s) -> !s.demo).thenComparing(s -> s.name));
        Servers.fill(found, destination);
        return !found.isEmpty();
    }

    /** the stand-in keeps no server icons, so there is none to remove */
    @Implementation
    protected static boolean removeIcon(String brokerName) {
        return false;
    }

    @Implementation
    protected static int totalBrokers() {
        return Servers.brokers().size();
    }

    @Implementation
    protected static BrokerRecord getBroker(int index) {
        List<String> brokers = Servers.brokers();
        if (index < 0 || index >= brokers.size())
            return null;
        String company = brokers.get(index);
        ServerEntry first = Servers.brokerServers(company).get(0);
        return new BrokerRecord(company, first.name, first.website, first.hashHex(), false);
    }

    @Implementation
    protected static int total() {
        return Core.server().servers.size();
    }

    @Implementation
    protected static int totalDemo() {
        int n = 0;
        for (ServerEntry s : Core.server().servers)
            if (s.demo)
                n++;
        return n;
    }

    @Implementation
    protected static boolean getAll(List<ServerRecord> destination) {
        return Servers.fill(Core.server().servers, destination);
    }

    @Implementation
    protected static ServerRecord get(byte[] index) {
        ServerEntry s = Core.server().server(index);
        return s == null ? null : Core.serverRecord(s);
    }

    @Implementation
    protected static ServerRecord find(String server) {
        ServerEntry s = server == null ? null : Core.server().server(server);
        return s == null ? null : Core.serverRecord(s);
    }

    @Implementation
    protected static byte[] getServerHash(String name) {
        ServerEntry s = name == null ? null : Core.server().server(name);
        return s == null ? null : s.hash.clone();
    }

    @Implementation
    protected static ServerLabelInfo getLabelInfo(byte[] index) {
        ServerEntry s = Core.server().server(index);
        return s == null ? null : Core.labelInfo(s);
    }

    @Implementation
    protected static void internalSetPreferential(List<String> labels) {
        Servers.setPreferential(labels);
    }
}
