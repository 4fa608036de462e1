/*
 * Takes a snapshot of the active network: connected, validated, metered, not roaming, plus the
 * caller's flag passed through unchanged. A SecurityException is logged rather than thrown.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkStateUtils {

    public static final String TAG = WorkLogger.createTag("NetworkStateTracker");

    public static final ActiveNetworkState getNetworkState(ConnectivityManager connectivityManager, boolean z) {
        String str = TAG;
        connectivityManager.getClass();
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean z3 = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            boolean z5 = false;
            // A nested try means a failure on the capability lookup only leaves validated false,
            // while the other values are still read.
            try {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    // Capability 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED.
                    z5 = networkCapabilities.hasCapability(16);
                }
            } catch (SecurityException e) {
                WorkLogger.getInstance().error(str, "Unable to validate active network", e);
            }
            boolean isMetered = connectivityManager.isActiveNetworkMetered();
            // False when there is no active network info, not only when the network is roaming.
            boolean z4 = activeNetworkInfo != null && !activeNetworkInfo.isRoaming();
            return new ActiveNetworkState(z3, z5, isMetered, z4, z);
        } catch (SecurityException e3) {
            WorkLogger.getInstance().error(str, "Unable to get active network state", e3);
            // Fallback state: not connected, not validated, not metered, and not-roaming true.
            return new ActiveNetworkState(false, false, false, true, z);
        }
    }
}
