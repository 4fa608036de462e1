/*
 * Stand-in for the terminal core's servers base, shared by the shadows of ServersBase and
 * TerminalServers: the servers of the trade server (servers.txt and those added from broker
 * information), the filter the app sets and the preferential labels it sends.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.types.ServerRecord;

import stubs.terminal.Account;
import stubs.terminal.ServerEntry;
import stubs.terminal.TradeServer;

final class Servers {
    /** the phrase of the last filter; servers whose name or company holds it are listed */
    static String phrase = "";
    /** companies whose name holds this are listed as brokers */
    static String brokerPattern = "";
    /** labels (server or company names) to list first */
    static final List<String> preferential = new ArrayList<>();

    private Servers() {
    }

    /** servers matching the phrase, preferential ones first; only servers with listed accounts when mine */
    static List<ServerEntry> filtered(String text, boolean mine) {
        TradeServer server = Core.server();
        List<ServerEntry> found = server.findServers(text);
        if (mine) {
            List<ServerEntry> own = new ArrayList<>();
            for (Account a : server.listedAccounts())
                if (found.contains(a.server) && !own.contains(a.server))
                    own.add(a.server);
            found = own;
        }
        List<ServerEntry> first = new ArrayList<>(), rest = new ArrayList<>();
        for (ServerEntry s : found)
            (preferential.contains(s.name) || preferential.contains(s.company) ? first : rest).add(s);
        first.addAll(rest);
        return first;
    }

    static boolean fill(List<ServerEntry> servers, List<ServerRecord> out) {
        if (out == null)
            return false;
        for (ServerEntry s : servers)
            out.add(Core.serverRecord(s));
        return true;
    }

    /** companies whose name holds the broker pattern */
    static List<String> brokers() {
        List<String> list = new ArrayList<>();
        String p = brokerPattern.toLowerCase();
        for (String c : Core.server().companies())
            if (p.isEmpty() || c.toLowerCase().contains(p))
                list.add(c);
        return list;
    }

    static List<ServerEntry> brokerServers(String company) {
        List<ServerEntry> list = new ArrayList<>();
        for (ServerEntry s : Core.server().servers)
            if (s.company.equals(company))
                list.add(s);
        return list;
    }

    static void setPreferential(List<?> labels) {
        preferential.clear();
        if (labels != null)
            for (Object o : labels)
                if (o instanceof String)
                    preferential.add((String) o);
    }
}
