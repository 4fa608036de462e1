/*
 * Stand-in for the native method of net.syronix.dns.DNSPrefs (the address of the API points'
 * records), for the Robolectric host: a path on the API points DNSManager knows, which the web
 * stand-in stubs.web.WebServer answers (started here when it is not running yet).
 */
package stubs.terminal.shadows;

import net.syronix.dns.DNSPrefs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.web.WebServer;

@Implements(DNSPrefs.class)
public class ShadowDNSPrefs {
    /** the records' path on every API point */
    public static final String PATH = "/api/dns/records";

    @Implementation
    protected static String a() {
        try {
            WebServer.start();
        } catch (Exception e) {
            // another process holds the port: its stand-in answers
        }
        return PATH;
    }
}
