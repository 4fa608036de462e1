/*
 * Maps a raw server string to a display name: the text before a colon, "MQL5 Storage", "Hosting
 * Server", or empty.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CursorUtils {

    public static String extractServerName(String rawServer) {
        int colonIndex = rawServer.indexOf(":");

        // A leading colon (index 0) fails this test. "Demo : MQL5 Storage" yields "MQL5 Storage"
        // when "Demo" passes isValidName.
        if (colonIndex > 0) {
            String serverName = rawServer.substring(0, colonIndex).trim();
            String afterColon = rawServer.substring(colonIndex + 1).trim();

            if (StringMatchers.isValidName(serverName) && "MQL5 Storage".equalsIgnoreCase(afterColon)) {
                return "MQL5 Storage";
            }
            return serverName;
        }

        if (rawServer.equalsIgnoreCase("Hosting Server")) {
            return "Hosting Server";
        }

        // The result is never null; unmatched input gives "".
        return "";
    }
}
