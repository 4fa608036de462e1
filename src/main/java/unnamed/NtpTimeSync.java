/*
 * Measures the device clock's offset against an NTP server. On success the offset in seconds and
 * the sync time are saved in Settings, passed to the running terminal if one exists, and logged. A
 * failed request or a rejected time is only logged and yields null.
 */
package unnamed;

import java.util.List;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

public final class NtpTimeSync {
    /**
     * Servers available to callers, in order; syncWithServer itself takes any single host name.
     */
    public static final List ntpServers = ListUtils.listOf(new String[]{"cn.pool.ntp.org", "asia.pool.ntp.org"});

    public static NtpSuccess syncWithServer(String server) {
        try {
            NtpClient ntpTimeInfo = new NtpClient();
            ntpTimeInfo.requestTime(server);
            long ntpTime = ntpTimeInfo.time;
            long currentTime = System.currentTimeMillis();

            // Times below this fixed threshold are treated as a bad reply, and nothing is stored.
            if (ntpTime < 1440430036) {
                Journal.add("Time", "Server \"" + server + "\" returned incorrect time");
                return null;
            }

            // Positive when the local clock runs ahead; for example, local 1,005,000 against
            // server 1,000,000 gives 5 after integer division.
            long delta = (currentTime - ntpTime) / 1000;

            Settings.setLong("OTP.TimeDelta", delta);
            Settings.setLong("OTP.SyncTime", currentTime);

            // The terminal may not exist yet; the saved setting still records the offset.
            TerminalNative terminal = Terminal.getInstance();
            if (terminal != null) {
                terminal.setUnixTimeDelta(delta);
            }

            Journal.add("Time", "Synchronized with server: \"" + server + "\", delta: " + delta);
            return new NtpSuccess(delta, currentTime, server);
        } catch (Exception ex) {
            Journal.add("Time", "Server \"" + server + "\" failed: " + ex.getMessage());
            return null;
        }
    }

}
