/*
 * Gives Robolectric's connectivity manager a capability set for its active network: online()
 * builds a fresh set with the internet capability and any extra ones given, then installs it.
 */
package net.syronix.metatrader5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' device network: Robolectric's has no capabilities until given them, and without the
 * internet one the app thinks it is offline and connects nowhere.
 */
final class Network {
    private Network() {
    }

    /** the device is online, with the internet capability and the ones given */
    static void online(int... capabilities) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A fresh instance starts with no capabilities, so only those added below are present.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (int capability : capabilities)
            shadowOf(online).addCapability(capability);
        // The set replaces what the active network had, so online() with no arguments leaves only
        // the internet capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }
}
