/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalNative (the terminal
 * core's device ids, bases and version), for the Robolectric host. See Core and
 * stubs.terminal.TradeServer.
 */
package stubs.terminal.shadows;

import android.content.res.AssetManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.tools.Journal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TerminalNative.class)
public class ShadowTerminalNative {
    /** the stand-in's version, logged like the native library's */
    static final int BUILD = 4755;

    private static String deviceId;

    /** a random id made once for this installation and kept in the terminal's preferences */
    @Implementation
    protected static synchronized String getDeviceID() {
        if (deviceId == null) {
            Object kept = Core.server().preferences.get("Device.Id");
            deviceId = kept instanceof String ? (String) kept
                    : UUID.randomUUID().toString().replace("-", "").toUpperCase();
            Core.server().preferences.put("Device.Id", deviceId);
            ShadowPreferencesBase.save();
        }
        return deviceId;
    }

    /** the Android id is the first 16 hex digits of a name-based UUID of the device id */
    @Implementation
    protected static String getAndroidID() {
        return UUID.nameUUIDFromBytes(getDeviceID().getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").substring(0, 16);
    }

    /** the bases come from the stand-in's data files: loading them starts the trade server */
    @Implementation
    protected static void basesCheckDefaults(String dataDir, AssetManager assets) {
        Core.server();
    }

    /** the stand-in keeps its bases in memory; the count of bases kept (servers, accounts, symbols) */
    @Implementation
    protected static int basesSaveCaches() {
        return Core.server().servers.isEmpty() ? 0 : 3;
    }

    @Implementation
    protected static void setUnixTimeDelta(long delta) {
        Core.server().timeDelta = delta;
    }

    @Implementation
    protected static void logTerminalVersion() {
        Journal.add("Terminal", "Terminal core stand-in, build " + BUILD + " (in-memory trade server, "
                + Core.server().servers.size() + " servers, " + Core.server().symbols.size() + " symbols)");
    }
}
