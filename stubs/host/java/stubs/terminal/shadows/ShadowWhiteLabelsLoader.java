/*
 * Stand-in for the native method of net.syronix.metatrader5.network.WhiteLabelsLoader (the
 * terminal core's reading of white-label server lists), for the Robolectric host. The stand-in's
 * list is UTF-8 text, one server a line: "server|company|website" ('#' starts a comment); each
 * server joins the trade server's servers base.
 */
package stubs.terminal.shadows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.syronix.metatrader5.network.WhiteLabelsLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WhiteLabelsLoader.class)
public class ShadowWhiteLabelsLoader {
    /** false when the list holds no valid line, so the loader tries again later */
    @Implementation
    protected static boolean processLabels(ByteBuffer buffer, int size, String path, boolean isFirstLoad,
                                           boolean forceReload) {
        if (buffer == null || size <= 0 || size > buffer.capacity())
            return false;
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++)
            bytes[i] = buffer.get(i);
        int added = 0;
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\|", -1);
            if (f.length < 2 || f[0].trim().isEmpty())
                continue;
            Core.server().addServer(f[0].trim(), f[1].trim(), f.length > 2 ? f[2].trim() : "");
            added++;
        }
        return added > 0;
    }
}
