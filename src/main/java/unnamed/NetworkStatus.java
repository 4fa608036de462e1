/*
 * Answers two questions about the active network through ConnectivityManager. isSlow reads the
 * reported downstream bandwidth from the network's capabilities, and preferIpv6 scans the
 * network's link addresses for a routable IPv6 one. Both look up the active network again on every
 * call, and both answer false when there is no network or it has no capabilities or properties.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * What the API hub asks of the active network: whether it is slow, and whether it has a global
 * IPv6 address, so that IPv6 API points can be tried.
 */
public final class NetworkStatus {
    // below this downstream bandwidth a link counts as slow
    private static final int SLOW_KBPS = 1000;

    private final ConnectivityManager connectivity;

    public NetworkStatus(Context context) {
        // The application context is used, so holding this object does not keep an activity alive.
        connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * True when the active network reports a downstream bandwidth under 1 Mbps; a network that
     * reports none is not taken as slow.
     */
    public boolean isSlow() {
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : connectivity.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }
        int kbps = capabilities.getLinkDownstreamBandwidthKbps();
        // Zero means the network gave no estimate, so it is not slow; for example 500 kbps is slow
        // and 1000 is not.
        return kbps > 0 && kbps < SLOW_KBPS;
    }

    /**
     * True when the active network holds an IPv6 address that is neither link-local nor loopback.
     */
    public boolean preferIpv6() {
        Network network = connectivity.getActiveNetwork();
        LinkProperties properties = network == null ? null : connectivity.getLinkProperties(network);
        if (properties == null) {
            return false;
        }
        for (LinkAddress linkAddress : properties.getLinkAddresses()) {
            InetAddress address = linkAddress.getAddress();
            // Link-local (fe80::) and loopback (::1) addresses are skipped; any other IPv6
            // address, such as a global one, ends the scan with true.
            if (address instanceof Inet6Address && !address.isLinkLocalAddress() && !address.isLoopbackAddress()) {
                return true;
            }
        }
        return false;
    }
}
