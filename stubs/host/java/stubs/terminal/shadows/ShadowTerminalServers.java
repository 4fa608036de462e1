/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalServers (the
 * terminal core's servers base, as the terminal chain reaches it), for the Robolectric host. See
 * Servers and stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import java.util.List;

import net.syronix.metatrader5.terminal.TerminalServers;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.ServerEntry;

@Implements(TerminalServers.class)
public class ShadowTerminalServers {
    private static boolean hide;

    @Implementation
    protected static int serversBaseInitialize(String path, List preferential) {
        Servers.setPreferential(preferential);
        return Core.server().servers.isEmpty() ? -1 : 0;
    }

    @Implementation
    protected static void serversBaseShutdown() {
        Servers.phrase = "";
    }

    @Implementation
    protected static ServerRecord serversGet(byte[] id) {
        ServerEntry s = Core.server().server(id);
        return s == null ? null : Core.serverRecord(s);
    }

    /** the servers passing the last filter */
    @Implementation
    protected static boolean serversGet(List records) {
        return Servers.fill(Servers.filtered(Servers.phrase, hide), records);
    }

    @Implementation
    protected static int serversTotal() {
        return Servers.filtered(Servers.phrase, hide).size();
    }

    /** sets the filter: servers holding the phrase, preferential labels first, only own servers when hide */
    @Implementation
    protected static boolean serversFilter(String phrase, List labels, boolean hide) {
        Servers.phrase = phrase == null ? "" : phrase.trim();
        if (labels != null)
            Servers.setPreferential(labels);
        ShadowTerminalServers.hide = hide;
        return !Servers.filtered(Servers.phrase, hide).isEmpty();
    }

    @Implementation
    protected static boolean serversRemoveIcon(String name) {
        return false;
    }

    @Implementation
    protected static ServerLabelInfo serversGetLabelInfo(byte[] id) {
        ServerEntry s = Core.server().server(id);
        return s == null ? null : Core.labelInfo(s);
    }

    @Implementation
    protected static void serversPreferential(List servers) {
        Servers.setPreferential(servers);
    }
}
