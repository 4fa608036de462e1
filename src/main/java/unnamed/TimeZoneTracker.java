/*
 * Tracks two device signals in static volatile fields that any thread can read: whether a default
 * network is up, and whether the device is dozing. init reads both once, then subscribes to
 * default-network callbacks and to the doze broadcast. Every change ends in update, which
 * recomputes active from the two signals. onTimeZoneChanged is separate and only resets the JVM's
 * default time zone.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.PowerManager;

/**
 * The device state the network code follows: whether a network is connected (networkAvailable,
 * and enabled for the features that need one) and whether the app may use it now (active: a
 * network is connected and the device is not dozing). Until init runs the network counts as
 * available.
 */
public final class TimeZoneTracker {
    public static volatile boolean networkAvailable = true;
    public static volatile boolean enabled = true;
    public static volatile boolean active = true;
    /**
     * Written only by init and its receiver; update combines it with networkAvailable.
     */
    private static volatile boolean idle = false;

    private TimeZoneTracker() {
    }

    /**
     * The device's time zone changed: the cached default zone is dropped, so the next
     * TimeZone.getDefault() reads the new one.
     */
    public static void onTimeZoneChanged() {
        java.util.TimeZone.setDefault(null);
    }

    /** Starts following the default network and the device's doze mode. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is missing, the network flags keep their default value of true.
        if (connectivity != null) {
            // Seeds the flags before the callback is registered, so they are right even when no
            // network is up and onAvailable never runs.
            setNetwork(connectivity.getActiveNetwork() != null);
            connectivity.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    setNetwork(true);
                }

                @Override
                public void onLost(Network network) {
                    setNetwork(false);
                }
            });
        }
        final PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        if (power != null) {
            // Read before the receiver is registered, because the broadcast arrives only on later
            // changes. update runs here even if no network callback ever did.
            idle = power.isDeviceIdleMode();
            update();
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The intent carries no mode, so the receiver asks PowerManager again.
                    idle = power.isDeviceIdleMode();
                    update();
                }
            }, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        }
    }

    private static void setNetwork(boolean available) {
        networkAvailable = available;
        // enabled always mirrors networkAvailable, since this is the only place either of them is
        // written.
        enabled = available;
        update();
    }

    private static void update() {
        // Example: with a network up and the device dozing, active is false; once the network is
        // lost, active stays false whatever idle is.
        active = networkAvailable && !idle;
    }
}
