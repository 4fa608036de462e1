/*
 * Maps the active network's transports to a small code, reading them from ConnectivityManager on
 * each call. A null context, service, network or capabilities object gives TYPE_NONE.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The kind of the current network connection: 0 none, 4 Wi-Fi or Ethernet, 5 cellular.
 */
public final class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_CELLULAR = 5;

    private NetworkUtils() {
    }

    public static int getConnectionType(Context context) {
        ConnectivityManager connectivity = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return TYPE_NONE;
        }
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : connectivity.getNetworkCapabilities(network);
        if (caps == null) {
            return TYPE_NONE;
        }
        // Ethernet shares the Wi-Fi code.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return TYPE_WIFI;
        }
        // Any other transport, Bluetooth included, is reported as cellular.
        return TYPE_CELLULAR;
    }
}
