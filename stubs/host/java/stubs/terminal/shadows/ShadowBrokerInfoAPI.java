/*
 * Stand-in for the native methods of net.syronix.brokers.BrokerInfoAPI (the terminal core's
 * broker info requests), for the Robolectric host: the request of a company search, the service's
 * address (a path on the API points of DNSManager, which the web stand-in stubs.web.WebServer
 * answers; the stand-in is started here when it is not running yet) and the request of a server
 * search. Values go plain: the app's QueryParser percent-encodes each value of the request.
 */
package stubs.terminal.shadows;

import net.syronix.brokers.BrokerInfoAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.web.WebServer;

@Implements(BrokerInfoAPI.class)
public class ShadowBrokerInfoAPI {
    /** the service's path on every API point */
    public static final String PATH = "/api/brokers/search";

    /** companies (or their servers) whose name holds the query */
    @Implementation
    protected static String a(String query) {
        return "company=" + encode(query);
    }

    @Implementation
    protected static String b() {
        try {
            WebServer.start();
        } catch (Exception e) {
            // another process holds the port: its stand-in answers
        }
        return PATH;
    }

    /** the brokers of the servers named, separated by ',' */
    @Implementation
    protected static String c(String servers) {
        return "servers=" + encode(servers);
    }

    static String encode(String value) {
        return value == null ? "" : value;
    }
}
